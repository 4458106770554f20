// Stand-in for net.minecraft.world.entity.monster.Ghast: targets players and shoots LargeFireballs at them; a fireball a player hit back kills it.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Ghast extends Mob implements Enemy {
    private int explosionPower = 1;

    public Ghast(EntityType<? extends Ghast> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_32752_() { return Mob.m_21552_().m_22268_(Attributes.MAX_HEALTH, 10.0D).m_22268_(Attributes.FOLLOW_RANGE, 100.0D); } // createAttributes

    /**
     * There are no floating or random movement goals here, while vanilla also registers
     * RandomFloatAroundGoal.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(7, new ShootFireballGoal(this));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, e -> Math.abs(e.m_20186_() - m_20186_()) <= 4.0D));
    }
    public int m_32751_() { return explosionPower; } // getExplosionPower

    private static boolean isReflectedFireball(DamageSource source) {
        return source.m_7640_() instanceof LargeFireball && source.m_7639_() instanceof Player;
    }
    @Override public boolean m_6673_(DamageSource source) { return !isReflectedFireball(source) && super.m_6673_(source); } // isInvulnerableTo
    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (isReflectedFireball(source)) { super.m_6469_(source, 1000.0F); return true; }
        return super.m_6469_(source, amount);
    }

    /** Vanilla rhythm: charges 20 ticks while the target is within 64 blocks, shoots, then waits. */
    static class ShootFireballGoal extends Goal {
        private final Ghast ghast;
        private int chargeTime;
        ShootFireballGoal(Ghast ghast) { this.ghast = ghast; m_7021_(EnumSet.noneOf(Flag.class)); }
        @Override public boolean m_8036_() { return ghast.m_5448_() != null; }
        @Override public void m_8056_() { chargeTime = 0; }
        @Override public void m_8037_() {
            LivingEntity t = ghast.m_5448_();
            if (t == null) return;
            // Distance is the only check here, while vanilla also needs line of sight to the
            // target.
            if (t.m_20280_(ghast) < 4096.0D) {
                ghast.m_146922_((float) (Math.atan2(t.m_20189_() - ghast.m_20189_(), t.m_20185_() - ghast.m_20185_()) * (180F / Math.PI)) - 90.0F); // faces its target, as vanilla's GhastLookGoal does
                // There are no warning or shooting sounds and no charging face here, while vanilla
                // plays the sounds at ticks 10 and 20 and shows the charging face past tick 10.
                if (++chargeTime == 20) {
                    Vec3 view = ghast.m_20252_(1.0F);
                    double dx = t.m_20185_() - (ghast.m_20185_() + view.x * 4.0D), dy = t.m_20227_(0.5D) - (0.5D + ghast.m_20227_(0.5D)), dz = t.m_20189_() - (ghast.m_20189_() + view.z * 4.0D);
                    LargeFireball ball = new LargeFireball(ghast.m_9236_(), ghast, dx, dy, dz, ghast.m_32751_());
                    ball.m_6034_(ghast.m_20185_() + view.x * 4.0D, ghast.m_20227_(0.5D) + 0.5D, ball.m_20189_() + view.z * 4.0D);
                    ghast.m_9236_().m_7967_(ball);
                    chargeTime = -40;
                }
            } else if (chargeTime > 0) {
                --chargeTime;
            }
        }
    }
}
