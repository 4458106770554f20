/*
 * Defines the selectable player races. Each race bundles a translation key, five stat multipliers
 * and a fire-resistance flag, which callers read through plain getters. next() cycles the races in
 * declaration order. byName parses stored or typed text, never throws, and falls back to HUMAN.
 */
package com.example.xianxia_cultivation.capability;

import java.util.Locale;

public enum PlayerRace {
    /**
     * Every HUMAN multiplier is 1.0, so a human keeps base stats unchanged.
     */
    HUMAN("cultivation.race.human", 1.0D, 1.0D, 1.0D, 1.0D, 1.0D, false),
    /**
     * DRAGON raises all five multipliers by 40 percent and is the only fire-resistant race.
     */
    DRAGON("cultivation.race.dragon", 1.4D, 1.4D, 1.4D, 1.4D, 1.4D, true);

    private final String translationKey;
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final double defenseMultiplier;
    private final double speedMultiplier;
    private final double qiMultiplier;
    private final boolean fireResistant;

    PlayerRace(String translationKey, double healthMultiplier, double damageMultiplier, double defenseMultiplier, double speedMultiplier, double qiMultiplier, boolean fireResistant) {
        this.translationKey = translationKey;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.defenseMultiplier = defenseMultiplier;
        this.speedMultiplier = speedMultiplier;
        this.qiMultiplier = qiMultiplier;
        this.fireResistant = fireResistant;
    }

    public String getTranslationKey() { return this.translationKey; }
    public double getHealthMultiplier() { return this.healthMultiplier; }
    public double getDamageMultiplier() { return this.damageMultiplier; }
    public double getDefenseMultiplier() { return this.defenseMultiplier; }
    public double getSpeedMultiplier() { return this.speedMultiplier; }
    public double getQiMultiplier() { return this.qiMultiplier; }
    public boolean isFireResistant() { return this.fireResistant; }

    /**
     * Wraps past the last constant. DRAGON has ordinal 1, and (1 + 1) % 2 = 0, so DRAGON.next()
     * returns HUMAN.
     */
    public PlayerRace next() {
        PlayerRace[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    /**
     * Matching ignores case through Locale.ROOT, so "dragon" gives DRAGON whatever the default
     * locale is. Null, blank or unknown text gives HUMAN.
     */
    public static PlayerRace byName(String value) {
        if (value == null || value.isBlank()) {
            return HUMAN;
        }
        try {
            return PlayerRace.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return HUMAN;
        }
    }
}
