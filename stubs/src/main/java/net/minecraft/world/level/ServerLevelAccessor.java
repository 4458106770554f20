// Stand-in for net.minecraft.world.level.ServerLevelAccessor (skeleton; filled from the mod's calls).
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
