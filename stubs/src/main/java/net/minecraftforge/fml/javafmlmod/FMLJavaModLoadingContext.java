// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (skeleton; filled from the mod's calls).
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
