// Stand-in for net.minecraft.world.entity.monster.piglin.PiglinBrute: a bastion guard with vanilla attributes that attacks players in melee (plain goals).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class PiglinBrute extends Monster {
    public PiglinBrute(EntityType<? extends PiglinBrute> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_35080_() { // createAttributes
        return Monster.m_33035_().m_22268_(Attributes.MAX_HEALTH, 50.0D).m_22268_(Attributes.MOVEMENT_SPEED, 0.35F).m_22268_(Attributes.ATTACK_DAMAGE, 7.0D);
    }

    @Override protected void m_8099_() { addMeleeGoals(); } // registerGoals
}
