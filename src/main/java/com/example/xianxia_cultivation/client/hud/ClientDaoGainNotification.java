/*
 * Holds a single transient gain message in static state. show() stores the amount and restarts a
 * 60-tick lifetime, and tick() counts it down. render() draws it while ticks remain, fading it out
 * over the last 20. A new show() replaces any message still on screen instead of adding to it.
 */
package com.example.xianxia_cultivation.client.hud;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class ClientDaoGainNotification {
    private static final int LIFETIME_TICKS = 60;
    private static final int FADE_TICKS = 20;
    /**
     * Colour without an alpha byte; render() ORs the computed alpha into the top byte.
     */
    private static final int RGB = 0x00FF6A00;
    private static double amount;
    private static int ticksRemaining;

    private ClientDaoGainNotification() {
    }

    public static void show(double gainedAmount) {
        // A negative gain is stored as zero, and render() skips zero.
        amount = Math.max(0.0D, gainedAmount);
        ticksRemaining = LIFETIME_TICKS;
    }

    public static void tick() {
        if (ticksRemaining > 0) {
            ticksRemaining--;
        }
    }

    public static void render(GuiGraphics graphics, Font font, int x, int y) {
        if (ticksRemaining <= 0 || amount <= 0.0D) {
            return;
        }

        int alpha = 255;
        if (ticksRemaining <= FADE_TICKS) {
            // Alpha falls linearly over the fade window. For example, 10 ticks left gives
            // round(255 * 10 / 20) = 128.
            alpha = Math.max(0, Math.min(255, Math.round(255.0F * ticksRemaining / FADE_TICKS)));
        }
        int color = (alpha << 24) | RGB;
        Component text = Component.m_237110_("cultivation.hud.dao_gain", format(amount));
        graphics.m_280614_(font, text, x, y, color, true);
    }

    private static String format(double value) {
        // Whole numbers print without decimals. Other values are rounded to two places, then
        // trailing zeros and a trailing dot are stripped, so 1.50 becomes 1.5.
        if (value == Math.rint(value)) {
            return Integer.toString((int) value);
        }
        return String.format(Locale.ROOT, "%.2f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
