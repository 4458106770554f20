// Stand-in for net.minecraft.world.level.ClipContext: a ray cast from one point to another and what blocks stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; }

    public Vec3 m_45702_() { return from; } // getFrom
    public Vec3 m_45693_() { return to; } // getTo
    /** Whether the ray stops at this block: solid blocks for COLLIDER, any non-air block otherwise. */
    public boolean stopsAt(BlockState state) { return block == Block.COLLIDER || block == Block.FALLDAMAGE_RESETTING ? state.blocksMotion() : !state.m_60795_(); }

    public enum Block { COLLIDER, FALLDAMAGE_RESETTING }

    public enum Fluid { NONE }
}
