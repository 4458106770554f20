/*
 * Talent grades whose multipliers and roll weights are read from TalentsAndTraitsConfig by
 * constant name, so renaming a constant changes which config entry it reads. The max-Qi, speed and
 * spiritual XP multipliers all return the same configured Qi multiplier.
 */
package com.example.xianxia_cultivation.capability;

import com.example.xianxia_cultivation.config.TalentsAndTraitsConfig;

import java.util.Locale;

public enum CultivationTalent {
    MORTAL(1),
    RUDIMENTARY(2),
    INFERIOR(3),
    COMMON(4),
    SPIRITUAL(5),
    SUPERIOR(6),
    CELESTIAL(7),
    SACRED(8),
    IMPERIAL(9),
    ANCESTRAL(10),
    PRIMORDIAL(11),
    DIVINE(12);

    private final int tier;

    CultivationTalent(int tier) {
        this.tier = tier;
    }

    /**
     * The tier number is stored with each constant, but none of the lookups here use it.
     */
    public int getTier() {
        return this.tier;
    }

    public double getQiMultiplier() {
        return TalentsAndTraitsConfig.talentMultiplier(this.name());
    }

    public double getMaxQiMultiplier() {
        return this.getQiMultiplier();
    }

    public double getCultivationSpeedMultiplier() {
        return this.getQiMultiplier();
    }

    public double getSpiritualXpMultiplier() {
        return this.getQiMultiplier();
    }

    public double getQiRegenMultiplier() {
        // Scales only the part above 1.0 by the regen factor. A multiplier of 3.0 with factor 0.5
        // gives 1 + 2.0 × 0.5 = 2.0.
        return 1.0 + ((this.getQiMultiplier() - 1.0) * TalentsAndTraitsConfig.TALENT_QI_REGEN_FACTOR.get());
    }

    public int getRollWeight() {
        return TalentsAndTraitsConfig.talentWeight(this.name());
    }

    public String getTranslationKey() {
        return "cultivation.talent." + this.name().toLowerCase(Locale.ROOT);
    }

    public String getQualityTranslationKey() {
        return "cultivation.talent_quality." + this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Checks alias spellings first, then a trimmed, case-insensitive constant name. Null, blank or
     * unknown input falls back to MORTAL.
     */
    public static CultivationTalent byName(String name) {
        if (name == null || name.isBlank()) return MORTAL;
        return switch (name.trim().toUpperCase(Locale.ROOT)) {
            case "RUDIMENTAR", "IMPURO" -> RUDIMENTARY;
            case "COMUM" -> COMMON;
            case "ESPIRITUAL", "GOOD" -> SPIRITUAL;
            case "SAGRADO" -> SACRED;
            case "DIVINO" -> DIVINE;
            case "BAD" -> MORTAL;
            case "EXCELLENT" -> CELESTIAL;
            default -> {
                try {
                    yield CultivationTalent.valueOf(name.trim().toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException ignored) {
                    yield MORTAL;
                }
            }
        };
    }
}
