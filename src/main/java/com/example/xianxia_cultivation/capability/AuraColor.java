/*
 * Fixed aura palette stored as ARGB ints with full alpha. It exposes the raw value, an
 * alpha-stripped RGB value and a translation key built from the lowercased constant name.
 */
package com.example.xianxia_cultivation.capability;

import java.util.Locale;

public enum AuraColor {
    GRAY(0xFF9A9A9A),
    WHITE(0xFFFFFFFF),
    BLUE(0xFF4AA8FF),
    CYAN(0xFF2DE2E6),
    GREEN(0xFF52D273),
    GOLD(0xFFFFD447),
    ORANGE(0xFFFF8A32),
    RED(0xFFE63946),
    PURPLE(0xFFA66CFF),
    BLACK(0xFF2A1638);

    private final int argb;

    AuraColor(int argb) {
        this.argb = argb;
    }

    public int getArgb() {
        return this.argb;
    }

    public int getRgb() {
        return this.argb & 0xFFFFFF;
    }

    public String getTranslationKey() {
        return "cultivation.aura_color." + this.name().toLowerCase(Locale.ROOT);
    }
}
