// Stand-in for com.mojang.blaze3d.platform.Window: a fixed-size window (no GLFW); GUI scale 1, so GUI and window pixels match.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) { this.width = width; this.height = height; }

    public long m_85439_() { return 1L; } // getWindow: the native handle (a dummy passed back to InputConstants)

    public int m_85445_() { return width; } // getGuiScaledWidth

    public int m_85446_() { return height; } // getGuiScaledHeight
}
