/*
 * Computes qi amounts for cultivation: gains scaled by a product of multipliers, the qi required
 * for each realm stage, and regeneration per realm. Gains and regeneration share the talent,
 * trait, race, constitution, permanent and temporary factors, with a null talent or trait falling
 * back to MORTAL or DISCIPLINED. Gains also include the reincarnation, concealment and environment
 * factors, which regeneration leaves out. Requirements and base regeneration read their numbers
 * from ProgressionConfig for each realm.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.ProgressionConfig;

public final class CultivationQiMath {
    private CultivationQiMath() {
    }

    /**
     * Uses a neutral environment factor of 1.
     */
    public static int modifiedQiGain(ICultivationData data, int baseAmount) {
        return modifiedQiGain(data, baseAmount, 1.0D);
    }

    /**
     * Rounds to the nearest integer and never returns less than 1, so a zero multiplier or zero
     * base still yields one qi. Example: base 10 with a multiplier of 1.26 gives 12.6, which
     * rounds to 13.
     */
    public static int modifiedQiGain(ICultivationData data, int baseAmount, double environmentMultiplier) {
        double multiplier = totalQiMultiplier(data, environmentMultiplier);
        return Math.max(1, (int) Math.round(baseAmount * multiplier));
    }

    /**
     * Whatever byCommandId returns passes through the null check below, so a null result maps to
     * MORTAL with a requirement of 0.
     */
    public static int getRequiredQi(int realmId, int level) {
        return getRequiredQi(CultivationRealm.byCommandId(realmId), level);
    }

    public static int getRequiredQi(CultivationRealm realm, int level) {
        CultivationRealm resolvedRealm = realm == null
                ? CultivationRealm.MORTAL
                : realm;
        // Levels are clamped to 1..getMaxStage, so level 0 reads as level 1 and any level past the
        // cap reads as the last stage.
        int clampedLevel = Math.max(1, Math.min(resolvedRealm.getMaxStage(), level));

        return switch (resolvedRealm) {
            case MORTAL -> 0;
            case QI_CONDENSATION -> qiCondensationRequirement(clampedLevel);
            // Later realms grow linearly: level 3 needs the level 1 value plus twice the per-stage
            // value.
            case FOUNDATION_ESTABLISHMENT -> ProgressionConfig.FOUNDATION_LEVEL_1_QI.get()
                    + (clampedLevel - 1) * ProgressionConfig.FOUNDATION_QI_PER_STAGE.get();
            case CORE_FORMATION -> ProgressionConfig.CORE_FORMATION_LEVEL_1_QI.get()
                    + (clampedLevel - 1) * ProgressionConfig.CORE_FORMATION_QI_PER_STAGE.get();
            case NASCENT_SOUL -> ProgressionConfig.NASCENT_SOUL_LEVEL_1_QI.get()
                    + (clampedLevel - 1) * ProgressionConfig.NASCENT_SOUL_QI_PER_STAGE.get();
            case SOUL_FORMATION -> ProgressionConfig.SOUL_FORMATION_LEVEL_1_QI.get()
                    + (clampedLevel - 1) * ProgressionConfig.SOUL_FORMATION_QI_PER_STAGE.get();
        };
    }

    /**
     * Levels 2 to 14 step linearly from the level 1 setting to the level 14 setting in thirteen
     * equal steps, and level 15 or above uses the breakthrough value. Example: settings of 100 and
     * 1400 give level 2 a requirement of 100 + 1300/13 = 200.
     */
    private static int qiCondensationRequirement(int level) {
        if (level <= 1) {
            return ProgressionConfig.QI_CONDENSATION_LEVEL_1_QI.get();
        }
        if (level >= 15) {
            return ProgressionConfig.QI_CONDENSATION_BREAKTHROUGH_QI.get();
        }

        return (int) Math.round(ProgressionConfig.QI_CONDENSATION_LEVEL_1_QI.get()
                + (level - 1) * (ProgressionConfig.QI_CONDENSATION_LEVEL_14_QI.get()
                - ProgressionConfig.QI_CONDENSATION_LEVEL_1_QI.get()) / 13.0D);
    }

    /**
     * Talent contributes its regen multiplier here, not the gain multiplier used by
     * totalQiMultiplier, and the reincarnation and concealment factors are left out.
     */
    public static double qiRegenMultiplier(ICultivationData data) {
        CultivationTalent talent = data.getTalent() == null ? CultivationTalent.MORTAL : data.getTalent();
        CultivationTrait trait = data.getTrait() == null ? CultivationTrait.DISCIPLINED : data.getTrait();
        return talent.getQiRegenMultiplier()
                * trait.getQiMultiplier()
                * data.getRace().getQiMultiplier()
                * activeConstitutionQiMultiplier(data)
                * data.getPermanentQiGainMultiplier()
                * data.getTemporaryQiGainMultiplier();
    }

    /**
     * Mortals regenerate nothing. The dragon-form check comes after the realm check, so a mortal
     * still gets 0. Every other case is the realm's base rate times qiRegenMultiplier.
     */
    public static double qiRegen(ICultivationData data) {
        if (data.getRealm() == CultivationRealm.MORTAL) {
            return 0.0D;
        }
        // The partial dragon transformation fixes regeneration at 1.0.
        if (data.isPartialDragonTransformationActive()) {
            return 1.0D;
        }
        return baseQiRegen(data.getRealm()) * qiRegenMultiplier(data);
    }

    private static double baseQiRegen(CultivationRealm realm) {
        return switch (realm) {
            case MORTAL -> 0.0D;
            case QI_CONDENSATION -> ProgressionConfig.QI_CONDENSATION_REGEN.get();
            case FOUNDATION_ESTABLISHMENT -> ProgressionConfig.FOUNDATION_REGEN.get();
            case CORE_FORMATION -> ProgressionConfig.CORE_FORMATION_REGEN.get();
            case NASCENT_SOUL -> ProgressionConfig.NASCENT_SOUL_REGEN.get();
            case SOUL_FORMATION -> ProgressionConfig.SOUL_FORMATION_REGEN.get();
        };
    }

    /**
     * A negative environment multiplier is clamped to zero. Any zero factor zeroes the whole
     * product, though modifiedQiGain still raises the final gain to 1.
     */
    public static double totalQiMultiplier(ICultivationData data, double environmentMultiplier) {
        CultivationTalent talent = data.getTalent() == null ? CultivationTalent.MORTAL : data.getTalent();
        CultivationTrait trait = data.getTrait() == null ? CultivationTrait.DISCIPLINED : data.getTrait();
        return talent.getQiMultiplier()
                * trait.getQiMultiplier()
                * data.getRace().getQiMultiplier()
                * activeConstitutionQiMultiplier(data)
                * data.getReincarnationQiMultiplier()
                * data.getPermanentQiGainMultiplier()
                * data.getTemporaryQiGainMultiplier()
                * concealmentQiOutputMultiplier(data)
                * Math.max(0.0D, environmentMultiplier);
    }

    /**
     * An inactive constitution is neutral. A negative constitution multiplier is clamped to zero
     * before mastery scales it.
     */
    private static double activeConstitutionQiMultiplier(ICultivationData data) {
        return data.isConstitutionActive()
                ? Math.max(0.0D, data.getConstitution().getQiMultiplier()) * CultivationAttributes.constitutionMasteryMultiplier(data)
                : 1.0D;
    }

    /**
     * Applies only when the simulated power rank is below a positive true rank. Output then scales
     * with their ratio, but never below MIN_CONCEALMENT_QI_OUTPUT. Example: true rank 10 and
     * simulated rank 4 give 0.4, or the configured minimum if that is higher.
     */
    private static double concealmentQiOutputMultiplier(ICultivationData data) {
        int trueRank = CultivationRealm.powerRank(data.getRealm(), data.getCultivationStage());
        int simulatedRank = CultivationRealm.powerRank(data.getSimulatedRealm(), data.getSimulatedStage());
        if (trueRank <= 0 || simulatedRank >= trueRank) {
            return 1.0D;
        }

        return Math.max(ProgressionConfig.MIN_CONCEALMENT_QI_OUTPUT.get(), simulatedRank / (double) trueRank);
    }
}
