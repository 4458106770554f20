// Stand-in for net.minecraftforge.client.event.InputEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.client.event;

public class InputEvent {
}
