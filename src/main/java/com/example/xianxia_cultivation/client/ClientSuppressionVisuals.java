/*
 * Draws a timed overlay of falling qi streaks in first person while a suppression effect runs.
 * start sets or extends the shared remaining-tick count and intensity, tick counts them down and
 * clears them when no world or player exists, and render reads both each frame.
 */
package com.example.xianxia_cultivation.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class ClientSuppressionVisuals {
    private static final ResourceLocation STREAK_TEXTURE = new ResourceLocation("xianxia_cultivation",
            "textures/particle/qi_suppression_streak.png");
    private static final int MINIMUM_VISUAL_TICKS = 60;

    private static int remainingTicks;
    private static float intensity;

    private ClientSuppressionVisuals() {
    }

    /**
     * Only ever extends or strengthens the effect, never shortens it. For example, start(20, 2.0)
     * with nothing running gives 60 ticks (the minimum) and intensity 1.45 (the clamp ceiling). A
     * later weaker or shorter call leaves both values as they are.
     */
    public static void start(int duration, float strength) {
        remainingTicks = Math.max(remainingTicks, Math.max(MINIMUM_VISUAL_TICKS, duration));
        intensity = Math.max(intensity, Mth.m_14036_(strength, 0.15F, 1.45F));
    }

    /**
     * Clearing both values when the world or player is gone stops an old effect from resuming on
     * the next world.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            remainingTicks = 0;
            intensity = 0.0F;
            return;
        }

        if (remainingTicks > 0) {
            remainingTicks--;
            if (remainingTicks == 0) {
                intensity = 0.0F;
            }
        }
    }

    public static void render(GuiGraphics graphics, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (remainingTicks <= 0
                || minecraft.f_91073_ == null
                || minecraft.f_91074_ == null
                || minecraft.f_91066_.f_92062_
                || minecraft.f_91066_.m_92176_() != CameraType.FIRST_PERSON) {
            return;
        }

        // Fades out over the last 10 ticks; for example, 5 ticks left gives fade 0.5. For
        // intensity 1.45 at full fade, alpha is 0.20 + 0.1595 = 0.3595, under the 0.42 cap.
        float fade = Mth.m_14036_(remainingTicks / 10.0F, 0.0F, 1.0F);
        float alpha = Mth.m_14036_((0.20F + intensity * 0.11F) * fade, 0.0F, 0.42F);
        long worldTime = minecraft.f_91073_.m_46467_();
        // The streaks travel 110 px beyond the screen height at 6 px per world tick, so they enter
        // above the top edge and leave below the bottom. The three phases start a third of that
        // distance apart.
        int travelHeight = height + 110;
        long offset = worldTime * 6L;
        int yOne = fallingY(offset, travelHeight, 0);
        int yTwo = fallingY(offset, travelHeight, travelHeight / 3);
        int yThree = fallingY(offset, travelHeight, travelHeight * 2 / 3);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(0.82F, 0.70F, 1.0F, alpha);

        drawStreak(graphics, 5, yOne, 13, 54);
        drawStreak(graphics, width / 10, yTwo + 14, 9, 42);
        drawStreak(graphics, width / 5, yThree - 8, 11, 48);
        drawStreak(graphics, width * 3 / 10, yOne + 28, 8, 38);
        drawStreak(graphics, width * 2 / 5, yTwo - 16, 10, 46);
        drawStreak(graphics, width / 2 - 42, yThree + 24, 8, 36);
        drawStreak(graphics, width / 2 + 34, yOne - 12, 8, 36);
        drawStreak(graphics, width * 3 / 5, yTwo + 26, 10, 46);
        drawStreak(graphics, width * 7 / 10, yThree - 14, 8, 38);
        drawStreak(graphics, width * 4 / 5, yOne + 18, 11, 48);
        drawStreak(graphics, width * 9 / 10, yTwo - 6, 9, 42);
        drawStreak(graphics, width - 18, yThree + 20, 13, 54);

        // Restores white, opaque shader colour and turns off blending so later GUI drawing is not
        // tinted or faded.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }

    /**
     * Wraps the moving offset into 0..travelHeight-1, then shifts it up by 70. The result spans
     * -70 to height+39, starting each streak above the screen.
     */
    private static int fallingY(long offset, int travelHeight, int delay) {
        return (int) ((offset + delay) % travelHeight) - 70;
    }

    private static void drawStreak(GuiGraphics graphics, int x, int y, int streakWidth, int streakHeight) {
        graphics.m_280411_(STREAK_TEXTURE, x, y, streakWidth, streakHeight, 0.0F, 0.0F, 64, 64, 64, 64);
    }
}
