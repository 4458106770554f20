// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (skeleton; filled from the mod's calls).
package net.minecraft.world.level.block.entity;

public class BlockEntityType {
}
