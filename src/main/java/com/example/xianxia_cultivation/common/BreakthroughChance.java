/*
 * Computes the chance that a cultivation breakthrough succeeds. targetRealm finds the realm the
 * next breakthrough leads to, and MORTAL means none is available, which counts as certain success.
 * Otherwise the rate is a per-target base from ProgressionConfig, plus the CHILD_OF_HEAVEN bonus
 * and any external modifier, clamped to the configured minimum and maximum. The percent forms
 * round that rate. The overloads that take a realm, stage and trait copy the data-based logic
 * without an external modifier, so both paths must be changed together.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.config.TalentsAndTraitsConfig;

/** Config-driven breakthrough odds. */
public final class BreakthroughChance {
    private BreakthroughChance() {}

    public static double successRate(ICultivationData data) {
        return successRate(data, 0.0D);
    }

    public static double successRate(ICultivationData data, double externalModifier) {
        // Null data returns 0.0 before any realm lookup.
        if (data == null) {
            return 0.0D;
        }
        CultivationRealm target = targetRealm(data);
        // When there is no target, the method returns 1.0 directly, skipping the configured
        // bounds.
        if (target == CultivationRealm.MORTAL) {
            return 1.0D;
        }
        double rate = baseSuccessRate(target) + traitModifier(data.getTrait()) + externalModifier;
        // The modifiers are added before clamping. Base 0.5 plus bonus 0.1 plus modifier -0.7
        // gives -0.1, which becomes whatever minimum is configured.
        return Math.max(ProgressionConfig.MIN_BREAKTHROUGH_SUCCESS.get(),
                Math.min(ProgressionConfig.MAX_BREAKTHROUGH_SUCCESS.get(), rate));
    }

    public static int successRatePercent(ICultivationData data) {
        // Rounds to the nearest whole percent, so 0.834 gives 83.
        return (int) Math.round(successRate(data) * 100.0D);
    }

    public static int successRatePercent(CultivationRealm realm, int cultivationStage,
            CultivationTrait trait) {
        // Repeats the steps of successRate(data, 0.0) using raw values in place of an
        // ICultivationData.
        CultivationRealm target = targetRealm(realm, cultivationStage);
        if (target == CultivationRealm.MORTAL) {
            return 100;
        }
        double rate = baseSuccessRate(target) + traitModifier(trait);
        rate = Math.max(ProgressionConfig.MIN_BREAKTHROUGH_SUCCESS.get(),
                Math.min(ProgressionConfig.MAX_BREAKTHROUGH_SUCCESS.get(), rate));
        return (int) Math.round(rate * 100.0D);
    }

    public static CultivationRealm targetRealm(ICultivationData data) {
        if (data == null) {
            return CultivationRealm.MORTAL;
        }
        CultivationRealm realm = data.getRealm();
        // Qi Condensation at stage 15 or above always targets Foundation Establishment. It is
        // checked first, so it applies whatever hasNamedStages or getMaxStage report.
        if (realm == CultivationRealm.QI_CONDENSATION
                && data.getCultivationStage() >= 15) {
            return CultivationRealm.FOUNDATION_ESTABLISHMENT;
        }
        // Any other realm needs named stages and a stage at or above getMaxStage. Even then,
        // SOUL_FORMATION maps to MORTAL, so the top realm never has a target.
        return realm.hasNamedStages() && data.getCultivationStage() >= realm.getMaxStage()
                ? nextRealm(realm)
                : CultivationRealm.MORTAL;
    }

    public static CultivationRealm targetRealm(CultivationRealm realm, int stage) {
        if (realm == CultivationRealm.QI_CONDENSATION
                && stage >= 15) {
            return CultivationRealm.FOUNDATION_ESTABLISHMENT;
        }
        // This must stay in step with the data overload above, or displayed and actual odds will
        // differ.
        return realm.hasNamedStages() && stage >= realm.getMaxStage() ? nextRealm(realm)
                : CultivationRealm.MORTAL;
    }

    private static double baseSuccessRate(CultivationRealm target) {
        return switch (target) {
            case FOUNDATION_ESTABLISHMENT -> ProgressionConfig.FOUNDATION_BREAKTHROUGH_SUCCESS.get();
            case CORE_FORMATION -> ProgressionConfig.CORE_BREAKTHROUGH_SUCCESS.get();
            case NASCENT_SOUL -> ProgressionConfig.NASCENT_BREAKTHROUGH_SUCCESS.get();
            case SOUL_FORMATION -> ProgressionConfig.SOUL_BREAKTHROUGH_SUCCESS.get();
            // targetRealm never returns these two, and the 1.0 only keeps the switch complete.
            case MORTAL, QI_CONDENSATION -> 1.0D;
        };
    }

    private static double traitModifier(CultivationTrait trait) {
        // Only CHILD_OF_HEAVEN changes the rate, and every other trait adds 0.
        return trait == CultivationTrait.CHILD_OF_HEAVEN
                ? TalentsAndTraitsConfig.CHILD_OF_HEAVEN_BREAKTHROUGH_CHANCE_BONUS.get()
                : 0.0D;
    }

    private static CultivationRealm nextRealm(CultivationRealm realm) {
        return switch (realm) {
            case QI_CONDENSATION -> CultivationRealm.FOUNDATION_ESTABLISHMENT;
            case FOUNDATION_ESTABLISHMENT -> CultivationRealm.CORE_FORMATION;
            case CORE_FORMATION -> CultivationRealm.NASCENT_SOUL;
            case NASCENT_SOUL -> CultivationRealm.SOUL_FORMATION;
            // MORTAL is returned here as the marker for no further realm.
            case SOUL_FORMATION, MORTAL -> CultivationRealm.MORTAL;
        };
    }
}
