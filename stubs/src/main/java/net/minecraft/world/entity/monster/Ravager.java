// Stand-in for net.minecraft.world.entity.monster.Ravager: a raid beast with vanilla attributes that attacks players in melee (plain goals).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Ravager extends Monster {
    public Ravager(EntityType<? extends Ravager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_33371_() { // createAttributes
        return Monster.m_33035_().m_22268_(Attributes.MAX_HEALTH, 100.0D).m_22268_(Attributes.MOVEMENT_SPEED, 0.3D).m_22268_(Attributes.KNOCKBACK_RESISTANCE, 0.75D).m_22268_(Attributes.ATTACK_DAMAGE, 12.0D).m_22268_(Attributes.ATTACK_KNOCKBACK, 1.5D).m_22268_(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override protected void m_8099_() { addMeleeGoals(); } // registerGoals
}
