// Stand-in for net.minecraft.core.BlockPos (skeleton; filled from the mod's calls).
package net.minecraft.core;

public class BlockPos {
}
