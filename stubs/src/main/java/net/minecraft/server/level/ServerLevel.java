// Stand-in for net.minecraft.server.level.ServerLevel (skeleton; filled from the mod's calls).
package net.minecraft.server.level;

public class ServerLevel {
}
