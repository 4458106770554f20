// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour: a block's properties and the behaviour hooks blocks override.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties p) {
        this.f_60439_ = p;
    }

    public Properties properties() { return f_60439_; }

    /** use: a player right-clicks the block; PASS lets the held item act. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    /** onRemove: the block at pos is being replaced by another; its block entity goes with it. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {} // onPlace
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) { return true; } // canSurvive

    public static class Properties {
        boolean hasCollision = true, canOcclude = true, isAir, replaceable, requiresCorrectToolForDrops;
        float destroyTime;

        public static Properties of() { return new Properties(); }
        /** copy: the same settings as another block's. */
        public static Properties m_60926_(BlockBehaviour b) { // copy
            Properties o = b.f_60439_, p = new Properties();
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.isAir = o.isAir; p.replaceable = o.replaceable;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.destroyTime = o.destroyTime;
            return p;
        }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; } // noCollission
        public Properties m_60955_() { canOcclude = false; return this; } // noOcclusion
        public Properties m_60966_() { return m_60978_(0.0F); } // instabreak
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; return this; } // strength
        public Properties m_60978_(float v) { return m_60913_(v, v); } // strength
        public Properties m_60918_(SoundType s) { return this; } // sound
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
        public Properties m_280170_() { replaceable = true; return this; } // replaceable
        public Properties m_60996_() { isAir = true; return this; } // air
    }
}
