// Stand-in for net.minecraft.util.RandomSource: the game's random numbers (java.util.Random underneath, like LegacyRandomSource).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        return new Impl(new Random().nextLong());
    }

    static RandomSource create() {
        return m_216327_();
    }

    static RandomSource m_216335_(long seed) { // create(seed)
        return new Impl(seed);
    }

    static RandomSource create(long seed) {
        return m_216335_(seed);
    }

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    void setSeed(long seed);

    default int m_188502_() { return nextInt(); } // nextInt
    default int m_188503_(int bound) { return nextInt(bound); } // nextInt(bound)
    default long m_188505_() { return nextLong(); } // nextLong
    default boolean m_188499_() { return nextBoolean(); } // nextBoolean
    default float m_188501_() { return nextFloat(); } // nextFloat
    default double m_188500_() { return nextDouble(); } // nextDouble
    default double m_188583_() { return nextGaussian(); } // nextGaussian

    default int m_216339_(int min, int max) { // nextInt(min, max): [min, max)
        if (min >= max) throw new IllegalArgumentException("bound - origin is non positive");
        return min + nextInt(max - min);
    }

    default int m_216332_(int min, int max) { // nextIntBetweenInclusive
        return min + nextInt(max - min + 1);
    }

    final class Impl extends Random implements RandomSource {
        Impl(long seed) {
            super(seed);
        }
    }
}
