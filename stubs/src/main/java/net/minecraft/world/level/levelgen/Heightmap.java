// Stand-in for net.minecraft.world.level.levelgen.Heightmap (skeleton; filled from the mod's calls).
package net.minecraft.world.level.levelgen;

public class Heightmap {
}
