/*
 * Draws a labelled horizontal bar: an outer border rectangle, a background inset by one pixel, a
 * fill whose width is proportional to value over maxValue, and the label drawn over the bar in
 * white.
 */
package com.example.xianxia_cultivation.client.hud;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class BarRenderer {
    private BarRenderer() {
    }

    public static void render(GuiGraphics graphics, Component label, int x, int y, int width, int height, int value, int maxValue, int backgroundColor, int fillColor, int borderColor) {
        // A maxValue of zero or less becomes 1, so the division cannot be by zero. The value is
        // then clamped into 0..safeMax, so the fill never runs past the bar or goes negative.
        int safeMax = Math.max(1, maxValue);
        int clamped = Math.max(0, Math.min(value, safeMax));
        // The fill spans the inner width (width - 2). For example, width 100 with value 30 of 60
        // gives round(98 * 0.5) = 49 pixels.
        int fillWidth = Math.round((width - 2) * (clamped / (float) safeMax));

        graphics.m_280509_(x, y, x + width, y + height, borderColor);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, backgroundColor);
        graphics.m_280509_(x + 1, y + 1, x + 1 + fillWidth, y + height - 1, fillColor);
        graphics.m_280614_(HudLayout.font(), label, x + 4, y + 2, 0xFFFFFFFF, false);
    }
}
