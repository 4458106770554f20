// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil: the nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** Entities in the box passing the filter whose box (grown by inflate) the segment from->to crosses; the nearest to from. */
    @Nullable public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, float inflate) { // getEntityHitResult
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : level.m_6443_(Entity.class, box, e -> e != projectile && filter.test(e))) {
            AABB bb = e.m_20191_().m_82400_(inflate);
            Optional<Vec3> clip = bb.m_82371_(from, to);
            if (bb.m_82390_(from)) clip = Optional.of(from);
            if (clip.isPresent()) {
                double d = from.m_82557_(clip.get());
                if (d < best) { best = d; hit = e; at = clip.get(); }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
