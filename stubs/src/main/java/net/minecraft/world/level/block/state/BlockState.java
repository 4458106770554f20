// Stand-in for net.minecraft.world.level.block.state.BlockState: a block in the world (one state per block: properties are not modelled).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Wraps one Block; each query reads that block's Properties flags or forwards to its behaviour
 * hooks, and, unlike Minecraft, isFaceSturdy ignores the face and position it is given.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60713_(Block b) { return block == b; } // is(Block)
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(block)); } // is(tag)
    public boolean m_60795_() { return block.properties().isAir; } // isAir
    public boolean m_247087_() { return m_60795_() || block.properties().replaceable; } // canBeReplaced
    /** blocksMotion: solid to walk into (has collision). */
    public boolean blocksMotion() { return block.properties().hasCollision && !m_60795_(); }
    public boolean m_60815_() { return block.properties().canOcclude && !m_60795_(); } // canOcclude
    public boolean m_155947_() { return block instanceof EntityBlock; } // hasBlockEntity
    /** isFaceSturdy: full solid blocks are sturdy on every face. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return blocksMotion() && m_60815_(); }
    public boolean m_60710_(Level level, BlockPos pos) { return block.m_7898_(this, level, pos); } // canSurvive
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit); } // use
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) { block.m_6810_(this, level, pos, newState, moving); } // onRemove
    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moving) { block.m_6807_(this, level, pos, oldState, moving); } // onPlace

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(block) + "}"; }
}
