// Stand-in for net.minecraftforge.event.RegisterCommandsEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
