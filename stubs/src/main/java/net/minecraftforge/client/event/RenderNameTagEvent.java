// Stand-in for net.minecraftforge.client.event.RenderNameTagEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.client.event;

public class RenderNameTagEvent {
}
