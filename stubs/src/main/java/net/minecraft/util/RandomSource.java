// Stand-in for net.minecraft.util.RandomSource: the game's random numbers (java.util.Random underneath, like LegacyRandomSource).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        return new Impl(new Random().nextLong());
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default int m_188503_(int bound) { return nextInt(bound); } // nextInt(bound)
    default float m_188501_() { return nextFloat(); } // nextFloat
    default double m_188500_() { return nextDouble(); } // nextDouble

    final class Impl extends Random implements RandomSource {
        Impl(long seed) {
            super(seed);
        }
    }
}
