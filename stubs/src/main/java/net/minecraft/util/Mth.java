// Stand-in for net.minecraft.util.Mth: Minecraft's math helpers (SRG names as called).
package net.minecraft.util;

public final class Mth {
    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14116_(float v) { return (float) Math.sqrt(v); } // sqrt
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor(double)
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp(int)
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp(float)
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); } // lerp(float)
}
