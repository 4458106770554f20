// Stand-in for net.minecraftforge.event.server.ServerStartedEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.server;

public class ServerStartedEvent {
}
