// Stand-in for net.minecraft.world.entity.monster.warden.Warden: the deep dark guardian with vanilla attributes that attacks players in melee (plain goals).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Warden> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_219458_() { // createAttributes
        return Monster.m_33035_().m_22268_(Attributes.MAX_HEALTH, 500.0D).m_22268_(Attributes.MOVEMENT_SPEED, 0.3F).m_22268_(Attributes.KNOCKBACK_RESISTANCE, 1.0D).m_22268_(Attributes.ATTACK_KNOCKBACK, 1.5D).m_22268_(Attributes.ATTACK_DAMAGE, 30.0D);
    }

    @Override protected void m_8099_() { addMeleeGoals(); } // registerGoals
}
