/*
 * Describes each kind of technique challenge: an id, a title translation key, bounds on the
 * sequence length, and the attempt count that begin sends to the client. createSequence builds the
 * random key sequence that the manager stores and later compares against the player's input.
 */
package com.example.xianxia_cultivation.technique;

import net.minecraft.util.RandomSource;

public enum TechniqueChallengeType {
    /**
     * QI_FIST uses sequences between 5 and 8 keys long and allows 2 attempts.
     */
    QI_FIST("qi_fist", "cultivation.screen.scroll.qi_fist.title", 5, 8, 2);

    private static final char[] INPUT_POOL = new char[]{'W', 'A', 'S', 'D'};

    private final String id;
    private final String titleTranslationKey;
    private final int minimumSequenceLength;
    private final int maximumSequenceLength;
    private final int attempts;

    TechniqueChallengeType(String id, String titleTranslationKey, int minimumSequenceLength, int maximumSequenceLength, int attempts) {
        this.id = id;
        this.titleTranslationKey = titleTranslationKey;
        this.minimumSequenceLength = minimumSequenceLength;
        this.maximumSequenceLength = maximumSequenceLength;
        this.attempts = attempts;
    }

    public String getId() {
        return this.id;
    }

    public String getTitleTranslationKey() {
        return this.titleTranslationKey;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public String createSequence(RandomSource random) {
        // The bound is max - min + 1, which for QI_FIST is 8 - 5 + 1 = 4, and the result is added
        // to the minimum of 5.
        int length = this.minimumSequenceLength + random.m_188503_(this.maximumSequenceLength - this.minimumSequenceLength + 1);
        StringBuilder sequence = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            // Each key is drawn independently from the four-letter pool, so repeated letters are
            // allowed.
            sequence.append(INPUT_POOL[random.m_188503_(INPUT_POOL.length)]);
        }
        return sequence.toString();
    }
}
