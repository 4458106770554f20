// Stand-in for net.minecraft.world.entity.PathfinderMob: a mob that walks (no real pathfinding here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    /** Straight-line step towards a point at the given speed modifier (stands in for the path navigation). */
    public void stepTowards(double x, double y, double z, double speedModifier) {
        double dx = x - m_20185_(), dz = z - m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(d, m_6113_() * speedModifier);
        if (d < 1.0E-4 || step <= 0) return;
        m_146922_((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F);
        m_6034_(m_20185_() + dx / d * step, y, m_20189_() + dz / d * step);
    }
}
