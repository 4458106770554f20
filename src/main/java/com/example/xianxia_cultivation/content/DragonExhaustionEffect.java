/*
 * A harmful effect, coloured 0xFF5B2434, that lowers two attributes with the same -0.10
 * MULTIPLY_TOTAL modifier. At amplifier 0 this cuts each attribute by a tenth, so a value of 8.0
 * becomes 7.2. Each modifier has its own fixed UUID string, which keeps its identity stable
 * between applications.
 */
package com.example.xianxia_cultivation.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class DragonExhaustionEffect extends MobEffect {

    private static final String ATTACK_MODIFIER_ID = "a353bdca-9cf0-4f92-9f2b-730b194dddf4";
    private static final String SPEED_MODIFIER_ID  = "37cc2a36-1337-44ca-931e-9f69bd34ec0a";

    public DragonExhaustionEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF5B2434);

        this.m_19472_(
                Attributes.f_22281_,
                ATTACK_MODIFIER_ID,
                -0.10,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        this.m_19472_(
                Attributes.f_22279_,
                SPEED_MODIFIER_ID,
                -0.10,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }
}
