// Stand-in for net.minecraftforge.event.ServerChatEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event;

public class ServerChatEvent {
}
