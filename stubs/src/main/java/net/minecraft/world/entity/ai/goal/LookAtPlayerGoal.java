// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: now and then faces the nearest entity of a type in range.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_; // mob
    protected final Class<? extends LivingEntity> f_25517_; // lookAtType
    protected final float f_25513_; // lookDistance
    protected final float f_25516_; // probability
    @Nullable protected Entity f_25514_; // lookAt
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { this(mob, type, distance, 0.02F); }
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        this.f_25512_ = mob; this.f_25517_ = type; this.f_25513_ = distance; this.f_25516_ = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25516_) return false;
        // An existing target stays the look target here, while vanilla then replaces it with the
        // nearest entity of the type anyway.
        if (f_25512_.m_5448_() != null) f_25514_ = f_25512_.m_5448_();
        else f_25514_ = f_25512_.m_9236_().m_6443_(f_25517_, f_25512_.m_20191_().m_82377_(f_25513_, 3.0D, f_25513_),
                        e -> e != f_25512_ && e.m_6084_() && e.m_20280_(f_25512_) <= (double) f_25513_ * f_25513_)
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(f_25512_))).orElse(null);
        return f_25514_ != null;
    }
    @Override public boolean m_8045_() {
        return f_25514_ != null && f_25514_.m_6084_() && f_25512_.m_20280_(f_25514_) <= (double) f_25513_ * f_25513_ && lookTime > 0;
    }
    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { f_25514_ = null; }
    @Override public void m_8037_() {
        if (f_25514_ != null && f_25514_.m_6084_()) f_25512_.lookAt(f_25514_.m_146892_());
        --lookTime;
    }
}
