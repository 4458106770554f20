package com.example.xianxia_cultivation.capability;

import java.util.Locale;

/**
 * Declaration order is wire format: the sync packet writes the constant by its ordinal.
 */
public enum ConstitutionType {
    NATURAL_SPIRITUAL_BODY("cultivation.constitution.natural_spiritual_body", 1.5D);

    private final String translationKey;
    private final double attributeMultiplier;

    ConstitutionType(String translationKey, double attributeMultiplier) {
        this.translationKey = translationKey;
        this.attributeMultiplier = attributeMultiplier;
    }

    public String getTranslationKey() { return this.translationKey; }

    /**
     * The constitution raises all attributes alike while active, so each getter returns the one
     * shared multiplier.
     */
    public double getQiMultiplier() { return this.attributeMultiplier; }
    public double getHealthMultiplier() { return this.attributeMultiplier; }
    public double getDamageMultiplier() { return this.attributeMultiplier; }
    public double getDefenseMultiplier() { return this.attributeMultiplier; }

    /**
     * Case-insensitive. Null, blank or unknown names fall back to NATURAL_SPIRITUAL_BODY instead
     * of throwing.
     */
    public static ConstitutionType byName(String value) {
        if (value == null || value.isBlank()) {
            return NATURAL_SPIRITUAL_BODY;
        }
        try {
            return ConstitutionType.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return NATURAL_SPIRITUAL_BODY;
        }
    }
}
