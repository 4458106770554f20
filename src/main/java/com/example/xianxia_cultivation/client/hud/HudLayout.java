/*
 * Shared HUD bar layout values plus access to the client font. left() and top() return the fixed
 * offsets and ignore their screen-size arguments. The fields are public and mutable, and BAR_STEP
 * is computed once at class load, so later changes to BAR_HEIGHT or BAR_GAP do not update it.
 */
package com.example.xianxia_cultivation.client.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;

public final class HudLayout {
    public static int X_OFFSET = 12;
    public static int Y_OFFSET = 12;
    public static int BAR_WIDTH = 260;
    public static int BAR_HEIGHT = 12;
    public static int BAR_GAP = 4;
    public static int BAR_STEP = BAR_HEIGHT + BAR_GAP;

    private HudLayout() {
    }

    public static int left(int screenWidth) {
        return X_OFFSET;
    }

    public static int top(int screenHeight) {
        return Y_OFFSET;
    }

    /**
     * BarRenderer draws its labels with this font.
     */
    public static Font font() {
        return Minecraft.m_91087_().f_91062_;
    }
}
