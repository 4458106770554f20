// Stand-in for net.minecraft.world.entity.monster.Pillager: an illager raider with vanilla attributes that attacks players in melee (plain goals).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Pillager extends Monster {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_33309_() { // createAttributes
        return Monster.m_33035_().m_22268_(Attributes.MOVEMENT_SPEED, 0.35F).m_22268_(Attributes.MAX_HEALTH, 24.0D).m_22268_(Attributes.ATTACK_DAMAGE, 5.0D).m_22268_(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override protected void m_8099_() { addMeleeGoals(); } // registerGoals
}
