// Stand-in for net.minecraft.server.MinecraftServer (skeleton; filled from the mod's calls).
package net.minecraft.server;

public class MinecraftServer {
}
