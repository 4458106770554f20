// Stand-in for net.minecraft.util.Mth: Minecraft's math helpers (SRG names as called).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14031_(float v) { return (float) Math.sin(v); } // sin
    public static float m_14089_(float v) { return (float) Math.cos(v); } // cos
    public static float m_14116_(float v) { return (float) Math.sqrt(v); } // sqrt
    public static int m_14143_(float v) { return (int) Math.floor(v); } // floor(float)
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor(double)
    public static int m_14167_(float v) { return (int) Math.ceil(v); } // ceil(float)
    public static int m_14165_(double v) { return (int) Math.ceil(v); } // ceil(double)
    public static float m_14154_(float v) { return Math.abs(v); } // abs
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp(int)
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp(float)
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp(double)
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); } // lerp(float)
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); } // lerp(double)
}
