/*
 * Lists the three sect alignments, each with a translation key, and offers cycling in declaration
 * order and lenient parsing by name.
 */
package com.example.xianxia_cultivation.sect;

import java.util.Locale;

public enum SectAlignment {
    ORTHODOX("cultivation.sect.alignment.orthodox"),
    DEMONIC("cultivation.sect.alignment.demonic"),
    NEUTRAL("cultivation.sect.alignment.neutral");

    private final String translationKey;

    SectAlignment(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    /**
     * Wraps around: NEUTRAL has ordinal 2, and (2 + 1) % 3 = 0 gives ORTHODOX.
     */
    public SectAlignment next() {
        SectAlignment[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    /**
     * Matches case-insensitively, so "demonic" gives DEMONIC; null, blank or unknown names give
     * NEUTRAL.
     */
    public static SectAlignment byName(String name) {
        if (name == null || name.isBlank()) {
            return NEUTRAL;
        }
        try {
            return SectAlignment.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return NEUTRAL;
        }
    }
}
