// Stand-in for net.minecraftforge.client.event.ViewportEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.client.event;

public class ViewportEvent {
}
