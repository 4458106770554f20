/*
 * Draws a talent and a trait by weighted choice and a starting reroll count for a cultivator,
 * using the given RandomSource. Weights come from each enum constant, and the reroll range comes
 * from TalentsAndTraitsConfig.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.config.TalentsAndTraitsConfig;

import net.minecraft.util.RandomSource;

public final class CultivationRng {
    private CultivationRng() {
    }

    /**
     * Subtracts each talent's weight from the roll in declaration order until the roll goes
     * negative. Weights 70, 25 and 5 with roll 80 leave 10, then -15, so the second talent is
     * chosen. MORTAL is returned only if the loop finishes.
     */
    public static CultivationTalent rollTalent(RandomSource random) {
        int totalWeight = 0;
        for (CultivationTalent talent : CultivationTalent.values()) {
            totalWeight += talent.getRollWeight();
        }

        int roll = random.m_188503_(totalWeight);
        for (CultivationTalent talent : CultivationTalent.values()) {
            roll -= talent.getRollWeight();
            if (roll < 0) {
                return talent;
            }
        }
        return CultivationTalent.MORTAL;
    }

    /**
     * Uses the same weighted walk over CultivationTrait, falling back to DISCIPLINED.
     */
    public static CultivationTrait rollTrait(RandomSource random) {
        int totalWeight = 0;
        for (CultivationTrait trait : CultivationTrait.values()) {
            totalWeight += trait.getRollWeight();
        }

        int roll = random.m_188503_(totalWeight);
        for (CultivationTrait trait : CultivationTrait.values()) {
            roll -= trait.getRollWeight();
            if (roll < 0) {
                return trait;
            }
        }
        return CultivationTrait.DISCIPLINED;
    }

    public static int startingRerolls(RandomSource random) {
        // Sorting the two settings with min and max means swapped settings still form a valid
        // range. For example, 3 and 1 give min 1 and max 3, and m_188503_ receives 3.
        int min = Math.min(TalentsAndTraitsConfig.MIN_STARTING_REROLLS.get(), TalentsAndTraitsConfig.MAX_STARTING_REROLLS.get());
        int max = Math.max(TalentsAndTraitsConfig.MIN_STARTING_REROLLS.get(), TalentsAndTraitsConfig.MAX_STARTING_REROLLS.get());
        return min + random.m_188503_(max - min + 1);
    }
}
