/*
 * A harmful effect that halves two attributes with -0.50 MULTIPLY_TOTAL modifiers and also hurts
 * players on a timer. m_6584_ is true only when the duration is a multiple of 40. On those ticks
 * m_6742_ deals 1 + amplifier damage from source m_269425_, server side only. Non-player entities
 * get only the modifiers.
 */
package com.example.xianxia_cultivation.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class QiDeviationEffect extends MobEffect {
    private static final String ATTACK_DAMAGE_DEBUFF_ID = "9878f5f9-7953-4d92-a8cc-a0f9805d21e0";
    private static final String ARMOR_DEBUFF_ID = "a340f570-ff89-4fcb-8784-37226070e2b5";

    public QiDeviationEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF7B2CFF);
        this.m_19472_(Attributes.f_22281_, ATTACK_DAMAGE_DEBUFF_ID, -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22284_, ARMOR_DEBUFF_ID, -0.50, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().f_46443_ && entity instanceof Player player) {
            // For example, amplifier 0 deals 1.0 each time and amplifier 2 deals 3.0.
            player.m_6469_(player.m_269291_().m_269425_(), 1.0F + amplifier);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // For example, durations 400, 360 and 320 pass while 399 does not; a duration of 0 also
        // passes because 0 % 40 is 0.
        return duration % 40 == 0;
    }
}
