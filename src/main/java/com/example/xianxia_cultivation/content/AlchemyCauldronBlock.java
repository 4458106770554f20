package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an AlchemyCauldronBlockEntity, which refines on the server tick.
 */
public class AlchemyCauldronBlock extends Block implements EntityBlock {

    public AlchemyCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AlchemyCauldronBlockEntity(pos, state);
    }

    /**
     * Only the server ticks the cauldron; the client gets its progress through the menu data.
     */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.f_46443_ || type != ModBlockEntities.ALCHEMY_CAULDRON.get()) {
            return null;
        }
        return (BlockEntityTicker<T>) (BlockEntityTicker<AlchemyCauldronBlockEntity>) AlchemyCauldronBlockEntity::serverTick;
    }

    /**
     * The server opens the menu and writes the block position into the extra data, which the
     * menu's client constructor reads back to find the block entity.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (level.m_7702_(pos) instanceof AlchemyCauldronBlockEntity cauldron && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, cauldron, buffer -> buffer.m_130064_(pos));
        }
        return InteractionResult.CONSUME;
    }

    /**
     * When the block is replaced by another block (not just a state change), every stack in the
     * cauldron is dropped at its position.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof AlchemyCauldronBlockEntity cauldron) {
            ItemStackHandler items = cauldron.items();
            for (int slot = 0; slot < items.getSlots(); slot++) {
                ItemStack stack = items.getStackInSlot(slot);
                if (!stack.m_41619_()) {
                    m_49840_(level, pos, stack.m_41777_());
                    items.setStackInSlot(slot, ItemStack.f_41583_);
                }
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
