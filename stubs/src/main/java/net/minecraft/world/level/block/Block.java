// Stand-in for net.minecraft.world.level.block.Block: a block kind (default state, item, name, drops, placement hooks).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * State ids follow the order of construction in a shared list rather than vanilla's block-state
 * registry, and drops skip vanilla's block-drops game rule.
 */
public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private BlockState defaultBlockState;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(new BlockState(this));
    }

    /** getId: the numeric id of a state (levelEvent 2001 carries it). */
    public static int m_49956_(BlockState state) { int i = STATE_IDS.indexOf(state); return Math.max(i, 0); }

    protected final void m_49959_(BlockState state) { defaultBlockState = state; synchronized (STATE_IDS) { STATE_IDS.add(state); } } // registerDefaultState
    public final BlockState m_49966_() { return defaultBlockState; } // defaultBlockState

    /** asItem: the block's item (AIR when it has none). */
    @Override public Item m_5456_() { Item air = Items.f_41852_; return Item.f_41373_.getOrDefault(this, air); }
    public String m_7705_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
            descriptionId = id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {} // setPlacedBy
    /**
     * Empty here; vanilla plays the break particles and sound for other players and angers piglins
     * near guarded blocks.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {} // playerWillDestroy
    /** playerDestroy: the harvested block drops its items. */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity be, ItemStack tool) { m_49881_(state, level, pos, be, player, tool); }

    /** getDrops: without loot tables, a block drops its own item. */
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be) {
        Item item = state.m_60734_().m_5456_();
        return item == Items.f_41852_ ? List.of() : List.of(new ItemStack(item));
    }
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) { // dropResources
        if (level instanceof ServerLevel server) m_49869_(state, server, pos, be).forEach(s -> m_49840_(level, pos, s));
    }
    /** popResource: the stack as an item entity at the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike vanilla, there is no doTileDrops game-rule check, and y is not lowered by half
        // the item entity's height.
        if (level.f_46443_ || stack.m_41619_()) return;
        double r = 0.25;
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * r,
                pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * r, pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * r, stack);
        e.m_32010_(10);
        level.m_7967_(e);
    }

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
