/*
 * Defines a herb plant block that can stand on the usual BushBlock ground and also on the two
 * blocks Blocks.f_50125_ and f_50127_. It is harvested by using it rather than breaking it. On the
 * server, a use pops one of the block's own item, removes the block, plays a sound and sends level
 * event 2001 with the id from m_49956_, while the client side just reports SUCCESS.
 */
package com.example.xianxia_cultivation.content;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class HarvestableHerbBlock extends BushBlock {

    public HarvestableHerbBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return super.m_6266_(state, level, pos)
                || state.m_60713_(Blocks.f_50125_)
                || state.m_60713_(Blocks.f_50127_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // No world change happens on this side; the drop, removal, sound and event are all left to
        // the server branch below.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Drops a fresh stack of exactly one of this block's item, not a loot table roll, so
        // harvesting always yields one herb.
        m_49840_(level, pos, new ItemStack(this.m_5456_()));
        level.m_46953_(pos, false, player);
        level.m_5594_(null, pos, SoundEvents.f_11838_, SoundSource.BLOCKS, 0.75F, 1.2F);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_46796_(2001, pos, m_49956_(state));
        }
        // CONSUME is returned after the block is gone, whether or not the level was a ServerLevel.
        return InteractionResult.CONSUME;
    }
}
