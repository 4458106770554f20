// Stand-in for net.minecraft.util.RandomSource (skeleton; filled from the mod's calls).
package net.minecraft.util;

public interface RandomSource {
}
