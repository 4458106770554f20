// Stand-in for net.minecraftforge.event.TickEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event;

public class TickEvent {
}
