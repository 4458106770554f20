// Stand-in for net.minecraft.world.level.Level (skeleton; filled from the mod's calls).
package net.minecraft.world.level;

public class Level {
}
