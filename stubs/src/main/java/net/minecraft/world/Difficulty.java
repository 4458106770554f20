// Stand-in for net.minecraft.world.Difficulty (skeleton; filled from the mod's calls).
package net.minecraft.world;

public enum Difficulty {
}
