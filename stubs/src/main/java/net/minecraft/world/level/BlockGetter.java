// Stand-in for net.minecraft.world.level.BlockGetter: read access to blocks and block entities, and the block ray cast.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity

    default int m_141937_() { return -64; } // getMinBuildHeight
    default int m_141928_() { return 384; } // getHeight
    default int m_151558_() { return m_141937_() + m_141928_(); } // getMaxBuildHeight

    /** clip: walks the blocks along the ray and returns the first face hit by a block that stops it (a miss at the end otherwise). */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 a = ctx.m_45702_(), b = ctx.m_45693_();
        double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        int x = (int) Math.floor(a.x), y = (int) Math.floor(a.y), z = (int) Math.floor(a.z);
        int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0, sy = dy > 0 ? 1 : dy < 0 ? -1 : 0, sz = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - a.x : a.x - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - a.y : a.y - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - a.z : a.z - z) * tdz;
        Direction face = Direction.m_122372_(-dx, -dy, -dz);
        // Each block that stops the ray counts as a full cube here, and fluids are never hit,
        // while vanilla clips against the block's own shape. The walk also gives up after 1024
        // blocks and reports a miss, where vanilla has no such limit.
        for (int i = 0; i < 1024; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (ctx.stopsAt(m_8055_(pos))) {
                Vec3 hit = new AABB(pos).m_82371_(a, b).orElse(a);
                return new BlockHitResult(hit, face, pos, false);
            }
            double t = Math.min(tx, Math.min(ty, tz));
            if (t > 1) break;
            if (t == tx) { x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (t == ty) { y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.m_82426_(b, Direction.m_122372_(dx, dy, dz).m_122424_(), BlockPos.m_274446_(b));
    }
}
