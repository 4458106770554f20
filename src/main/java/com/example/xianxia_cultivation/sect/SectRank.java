/*
 * Orders sect ranks by an authority number, from 0 for NONE to 5 for PATRIARCH, and permission
 * checks compare these numbers.
 */
package com.example.xianxia_cultivation.sect;

import java.util.Locale;

public enum SectRank {
    NONE("cultivation.sect.rank.none", 0),
    OUTER_DISCIPLE("cultivation.sect.rank.outer_disciple", 1),
    INNER_DISCIPLE("cultivation.sect.rank.inner_disciple", 2),
    CORE_DISCIPLE("cultivation.sect.rank.core_disciple", 3),
    ELDER("cultivation.sect.rank.elder", 4),
    PATRIARCH("cultivation.sect.rank.patriarch", 5);

    private final String translationKey;
    private final int authority;

    SectRank(String translationKey, int authority) {
        this.translationKey = translationKey;
        this.authority = authority;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getAuthority() {
        return authority;
    }

    /**
     * A null requirement is never met; otherwise authority is compared, so ELDER (4) is at least
     * CORE_DISCIPLE (3).
     */
    public boolean isAtLeast(SectRank requiredRank) {
        return requiredRank != null && authority >= requiredRank.authority;
    }

    /**
     * Only PATRIARCH passes, while canManageMembers also admits ELDER.
     */
    public boolean canManagePerks() {
        return authority >= PATRIARCH.authority;
    }

    public boolean canManageMembers() {
        return authority >= ELDER.authority;
    }

    /**
     * Promotion stops at ELDER, so promoting never produces a PATRIARCH, and NONE stays NONE.
     */
    public SectRank promoted() {
        return switch (this) {
            case NONE -> NONE;
            case OUTER_DISCIPLE -> INNER_DISCIPLE;
            case INNER_DISCIPLE -> CORE_DISCIPLE;
            case CORE_DISCIPLE -> ELDER;
            case ELDER -> ELDER;
            case PATRIARCH -> PATRIARCH;
        };
    }

    /**
     * Case-insensitive like SectAlignment.byName, but null, blank and unknown names give NONE.
     */
    public static SectRank byName(String name) {
        if (name == null || name.isBlank()) {
            return NONE;
        }
        try {
            return SectRank.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return NONE;
        }
    }
}
