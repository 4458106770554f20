// Stand-in for net.minecraft.world.entity.animal.IronGolem: a village guard with vanilla attributes that fights enemies in melee.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_28883_() { // createAttributes
        return Mob.m_21552_().m_22268_(Attributes.MAX_HEALTH, 100.0D).m_22268_(Attributes.MOVEMENT_SPEED, 0.25D)
                .m_22268_(Attributes.KNOCKBACK_RESISTANCE, 1.0D).m_22268_(Attributes.ATTACK_DAMAGE, 15.0D);
    }

    /**
     * Only three goals are set here, while vanilla also adds village return, wandering, flower
     * offering, looking and angry-player goals.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        // Targets every Enemy, creepers included, while vanilla's golem leaves creepers alone.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, e -> e instanceof Enemy));
    }
}
