// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal: closes in on the target in a straight line and hits it in reach on its cooldown.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_; // mob
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored here, while vanilla uses it to keep chasing a target
     * the mob cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob; this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Starts for any live target, while vanilla also checks at most every 20 ticks and needs a
     * path or reach.
     */
    @Override public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_();
    }
    @Override public boolean m_8045_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_() && !(t instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }
    @Override public void m_8056_() { ticksUntilNextAttack = 0; }
    @Override public void m_8041_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) f_25540_.m_6710_(null);
    }
    @Override public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        f_25540_.lookAt(t.m_146892_());
        double distSqr = f_25540_.m_20280_(t);
        if (distSqr > m_6639_(t)) f_25540_.stepTowards(t.m_20185_(), t.m_20186_(), t.m_20189_(), speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(t, f_25540_.m_20280_(t));
    }
    protected void m_6739_(LivingEntity target, double distSqr) { // checkAndPerformAttack
        if (distSqr <= m_6639_(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = m_183277_(20);
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            f_25540_.m_7327_(target);
        }
    }
    protected double m_6639_(LivingEntity target) { // getAttackReachSqr
        double w = f_25540_.m_20205_() * 2.0F;
        return w * w + target.m_20205_();
    }
}
