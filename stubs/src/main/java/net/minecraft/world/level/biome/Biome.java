// Stand-in for net.minecraft.world.level.biome.Biome (skeleton; filled from the mod's calls).
package net.minecraft.world.level.biome;

public class Biome {
}
