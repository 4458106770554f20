// Stand-in for net.minecraft.world.entity.projectile.LargeFireball: a ghast fireball that flies straight, can be hit back (its owner becomes the hitter) and hurts what it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Projectile {
    private Vec3 power = Vec3.ZERO;
    private int life;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) { super(type, level); }
    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int explosionPower) {
        this(EntityType.FIREBALL, level);
        m_5602_(owner);
        m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0.0D) power = new Vec3(dx / d * 0.1D, dy / d * 0.1D, dz / d * 0.1D);
    }

    /** Flies by its motion plus power; the first living entity other than the owner it meets is hit (6, fireball) and it is gone. */
    @Override public void m_8119_() { // tick
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        m_20256_(m_20184_().m_82549_(power).m_82490_(0.95D));
        m_6034_(m_20185_() + m_20184_().x, m_20186_() + m_20184_().y, m_20189_() + m_20184_().z);
        for (Entity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e != m_19749_() && e.m_6084_())) {
            e.m_6469_(m_269291_().m_269453_(this, m_19749_()), 6.0F);
            m_146870_();
            return;
        }
        if (++life > 600) m_146870_();
    }

    /** Hit back: the attacker becomes the owner and the fireball flies the way the attacker looks. */
    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_6673_(source)) return false;
        markHurt();
        Entity attacker = source.m_7639_();
        if (attacker == null) return false;
        Vec3 look = attacker.m_20154_();
        m_20256_(look);
        power = look.m_82490_(0.1D);
        m_5602_(attacker);
        return true;
    }
    @Override public boolean m_6087_() { return true; } // isPickable
}
