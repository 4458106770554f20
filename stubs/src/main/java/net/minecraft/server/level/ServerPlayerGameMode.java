// Stand-in for net.minecraft.server.level.ServerPlayerGameMode: a player's block breaking and item/block use on the server, with the Forge events fired where the game fires them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /** destroyBlock: BlockEvent.BreakEvent (cancel keeps the block), then the block is removed and, unless creative, drops. */
    public boolean m_9280_(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60800_(level, pos) < 0) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        BlockEntity be = level.m_7702_(pos);
        Block block = state.m_60734_();
        block.m_5707_(level, pos, state, player);
        level.m_46796_(2001, pos, Block.m_49956_(state));
        boolean removed = level.m_7471_(pos, false);
        if (removed && !player.m_150110_().f_35937_) block.m_6240_(level, player, pos, state, be, player.m_21205_().m_41777_());
        return removed;
    }
    public boolean destroyBlock(BlockPos pos) { return m_9280_(pos); }

    /** useItem: PlayerInteractEvent.RightClickItem, then the held item's use; the resulting stack goes back in the hand. */
    public InteractionResult m_6261_(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(p, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (stack.m_41619_() || p.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41682_(level, p, hand);
        if (r.m_19095_() != stack || r.m_19095_().m_41619_()) p.m_21008_(hand, r.m_19095_().m_41619_() ? ItemStack.f_41583_ : r.m_19095_());
        return r.m_19089_();
    }
    public InteractionResult useItem(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand) { return m_6261_(p, level, stack, hand); }

    /** useItemOn: PlayerInteractEvent.RightClickBlock, then the block's use, then (if the block passed) the item's useOn. */
    public InteractionResult m_7179_(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level.m_8055_(hit.m_82425_());
        if (event.getUseBlock() != net.minecraftforge.eventbus.api.Event.Result.DENY && !(p.m_6144_() && !p.m_21205_().m_41619_())) {
            InteractionResult r = state.m_60664_(level, p, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_() || event.getUseItem() == net.minecraftforge.eventbus.api.Event.Result.DENY) return InteractionResult.PASS;
        return stack.m_41661_(new UseOnContext(level, p, hand, stack, hit));
    }
    public InteractionResult useItemOn(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) { return m_7179_(p, level, stack, hand, hit); }
}
