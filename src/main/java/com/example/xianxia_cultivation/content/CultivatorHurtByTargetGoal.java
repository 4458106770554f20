/*
 * A retaliation target goal for WanderingCultivator mobs. It refuses to start when the attacker
 * from m_21188_ is another cultivator that hasSameCultivatorAlignment reports as the same
 * alignment. Every other case, including a non-cultivator attacker, is left to HurtByTargetGoal.
 */
package com.example.xianxia_cultivation.content;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public final class CultivatorHurtByTargetGoal extends HurtByTargetGoal {
    private final WanderingCultivator cultivator;

    public CultivatorHurtByTargetGoal(WanderingCultivator mob) {
        super(mob);
        this.cultivator = mob;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.cultivator.m_21188_();
        if (attacker instanceof WanderingCultivator other) {
            if (this.cultivator.hasSameCultivatorAlignment(other)) {
                return false;
            }
        }
        return super.m_8036_();
    }
}
