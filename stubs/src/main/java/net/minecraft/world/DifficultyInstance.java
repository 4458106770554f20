// Stand-in for net.minecraft.world.DifficultyInstance: the local difficulty at a place (difficulty + a plain effective value).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        this.effective = base == Difficulty.PEACEFUL ? 0.0F : 0.75F + base.m_19028_() * 0.5F;
    }

    public Difficulty m_19048_() { return base; } // getDifficulty
    public float m_19056_() { return effective; } // getEffectiveDifficulty
    public float m_19057_() { return effective < 2.0F ? 0.0F : effective > 4.0F ? 1.0F : (effective - 2.0F) / 2.0F; } // getSpecialMultiplier
}
