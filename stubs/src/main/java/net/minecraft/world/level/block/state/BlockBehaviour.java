// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (skeleton; filled from the mod's calls).
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
}
