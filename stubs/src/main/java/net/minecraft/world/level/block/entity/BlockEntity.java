// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (skeleton; filled from the mod's calls).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
