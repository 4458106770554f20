// Stand-in for net.minecraft.world.level.block.Block (skeleton; filled from the mod's calls).
package net.minecraft.world.level.block;

public class Block {
}
