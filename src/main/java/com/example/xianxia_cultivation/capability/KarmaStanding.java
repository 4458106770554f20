/*
 * Classifies an integer karma score into three standings by two configured thresholds, and gives
 * each standing a translation key for its label.
 */
package com.example.xianxia_cultivation.capability;

import com.example.xianxia_cultivation.config.KarmaConfig;

public enum KarmaStanding {
    RIGHTEOUS("cultivation.karma.standing.righteous"),
    NEUTRAL("cultivation.karma.standing.neutral"),
    WICKED("cultivation.karma.standing.wicked");

    private final String translationKey;

    KarmaStanding(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return this.translationKey;
    }

    /**
     * The upper threshold is tested first, so a score that meets both thresholds yields RIGHTEOUS.
     * Scores between the two thresholds yield NEUTRAL.
     */
    public static KarmaStanding fromKarma(int karma) {
        if (karma >= KarmaConfig.DEMONIC_HOSTILE_THRESHOLD.get()) {
            return RIGHTEOUS;
        }
        if (karma <= KarmaConfig.ORTHODOX_HOSTILE_THRESHOLD.get()) {
            return WICKED;
        }
        return NEUTRAL;
    }
}
