// Stand-in for net.minecraftforge.client.event.RenderPlayerEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.client.event;

public class RenderPlayerEvent {
}
