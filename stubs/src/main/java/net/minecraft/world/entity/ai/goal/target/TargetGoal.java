// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal: base of target goals; keeps the target while it stays attackable and in follow range.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    @Nullable protected LivingEntity f_26137_; // targetMob

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) { this.f_26135_ = mob; }

    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (target == null || !f_26135_.m_6779_(target)) return false;
        double d = m_7623_();
        if (f_26135_.m_20280_(target) > d * d) return false;
        f_26135_.m_6710_(target);
        return true;
    }
    protected double m_7623_() { return f_26135_.m_21133_(Attributes.FOLLOW_RANGE); } // getFollowDistance
    @Override public void m_8056_() {}
    @Override public void m_8041_() { f_26135_.m_6710_(null); f_26137_ = null; }

    /** Whether the target may be chosen: alive, not the mob, not a creative or spectating player, in follow range. */
    protected boolean m_26150_(@Nullable LivingEntity target) { // canAttack
        if (target == null || target == f_26135_ || !target.m_6084_()) return false;
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        double d = m_7623_();
        return f_26135_.m_20280_(target) <= d * d;
    }
}
