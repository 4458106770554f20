/*
 * Ordered cultivation realms, each with a maximum stage count and a numeric command id. Helpers
 * flatten a realm and stage into one power rank and map a rank back. The rank walk depends on
 * declaration order, so reordering constants or changing a maxStage shifts every rank.
 */
package com.example.xianxia_cultivation.capability;

import java.util.Locale;

public enum CultivationRealm {
    MORTAL("cultivation.realm.mortal", 0, false, 0),
    QI_CONDENSATION("cultivation.realm.qi_condensation", 15, false, 1),
    FOUNDATION_ESTABLISHMENT("cultivation.realm.foundation_establishment", 4, true, 2),
    CORE_FORMATION("cultivation.realm.core_formation", 4, true, 3),
    NASCENT_SOUL("cultivation.realm.nascent_soul", 4, true, 4),
    SOUL_FORMATION("cultivation.realm.soul_formation", 4, true, 5);

    private final String translationKey;
    private final int maxStage;
    private final boolean namedStages;
    private final int commandId;

    CultivationRealm(String translationKey, int maxStage, boolean namedStages, int commandId) {
        this.translationKey = translationKey;
        this.maxStage = maxStage;
        this.namedStages = namedStages;
        this.commandId = commandId;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    public int getMaxStage() {
        return this.maxStage;
    }

    public boolean hasNamedStages() {
        return this.namedStages;
    }

    public int getCommandId() {
        return this.commandId;
    }

    /**
     * Linear search over the ids. An unmatched id yields MORTAL rather than null.
     */
    public static CultivationRealm byCommandId(int commandId) {
        for (CultivationRealm realm : values()) {
            if (realm.commandId == commandId) {
                return realm;
            }
        }
        return MORTAL;
    }

    /**
     * Case-insensitive match on the constant name. Null, blank or unknown names yield MORTAL.
     */
    public static CultivationRealm byName(String name) {
        if (name == null || name.isBlank()) return MORTAL;
        try {
            return CultivationRealm.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return MORTAL;
        }
    }

    /**
     * Sums the maxStage of every non-mortal realm before the target, then adds the stage clamped
     * to 1..maxStage. Example: CORE_FORMATION stage 2 gives 15 (QI_CONDENSATION) + 4
     * (FOUNDATION_ESTABLISHMENT) + 2 = 21.
     */
    public static int powerRank(CultivationRealm realm, int stage) {
        CultivationRealm safeRealm = realm == null ? MORTAL : realm;
        if (safeRealm == MORTAL) {
            return 0;
        }

        int rank = 0;
        for (CultivationRealm candidate : values()) {
            if (candidate == MORTAL) continue;
            if (candidate == safeRealm) {
                int safeStage = Math.max(1, Math.min(candidate.maxStage, stage));
                return rank + safeStage;
            }
            rank += candidate.maxStage;
        }
        return rank;
    }

    /**
     * Inverse of powerRank: it subtracts each realm's maxStage until the remainder fits. Rank 21
     * leaves 6 after QI_CONDENSATION, then 2 after FOUNDATION_ESTABLISHMENT, which lands in
     * CORE_FORMATION. Ranks above 31 clamp to SOUL_FORMATION.
     */
    public static CultivationRealm realmForPowerRank(int rank) {
        if (rank <= 0) {
            return MORTAL;
        }

        int remainingRank = rank;
        for (CultivationRealm realm : values()) {
            if (realm == MORTAL) continue;
            if (remainingRank <= realm.maxStage) {
                return realm;
            }
            remainingRank -= realm.maxStage;
        }
        return SOUL_FORMATION;
    }

    /**
     * Same walk as realmForPowerRank, but it returns the leftover stage. Rank 21 gives 2, and any
     * rank above 31 gives 4.
     */
    public static int stageForPowerRank(int rank) {
        if (rank <= 0) {
            return 0;
        }

        int remainingRank = rank;
        for (CultivationRealm realm : values()) {
            if (realm == MORTAL) continue;
            if (remainingRank <= realm.maxStage) {
                return Math.max(1, remainingRank);
            }
            remainingRank -= realm.maxStage;
        }
        return SOUL_FORMATION.maxStage;
    }
}
