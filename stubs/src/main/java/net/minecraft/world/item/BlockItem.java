// Stand-in for net.minecraft.world.item.BlockItem: the item of a block; using it on a block face places the block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        Item.f_41373_.put(block, this);
    }


    @Override public InteractionResult m_6225_(UseOnContext ctx) { return m_40576_(ctx); }

    /** place: into the clicked block if replaceable, else next to it on the clicked face, if the block can stand there. */
    public InteractionResult m_40576_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (!level.m_8055_(pos).m_247087_()) pos = pos.m_121945_(ctx.m_43719_());
        if (!level.m_8055_(pos).m_247087_()) return InteractionResult.FAIL;
        BlockState state = block.m_49966_();
        if (!state.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override public String m_5524_() { return block.m_7705_(); }
}
