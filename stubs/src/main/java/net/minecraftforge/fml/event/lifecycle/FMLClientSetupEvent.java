// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
