// Stand-in for net.minecraft.world.level.block.BushBlock: a plant that stands on dirt-like ground (and pops off without it).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** mayPlaceOn: dirt, grass and the like, or farmland. */
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.FARMLAND); }

    @Override public boolean m_7898_(BlockState state, Level level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }
}
