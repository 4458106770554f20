/*
 * A radial menu with two halves, held open while the power-menu key is down and acted on when it
 * is let go. Each frame records the mouse position, paints a ring split into a left constitution
 * half and a right dragon-transformation half, and colours each half from the local cultivation
 * snapshot. When m_86600_ finds the key no longer held, selectionAt maps the last recorded mouse
 * position to a half. The matching toggle is sent through ModNetwork before the screen closes. The
 * finished flag, set on every close, keeps the toggle from being sent more than once.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.ClientKeyMappings;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class PowerSelectionScreen extends Screen {
    private static final int OUTER_RADIUS = 74;
    private static final int INNER_RADIUS = 25;
    private static final int SCREEN_DIM = 0x22000000;
    private static final int CONSTITUTION_IDLE = 0x993A7182;
    private static final int CONSTITUTION_HOVERED = 0xDD54DDF2;
    private static final int RACIAL_IDLE = 0x99704892;
    private static final int RACIAL_HOVERED = 0xDDB978E6;
    private static final int DISABLED = 0x77505050;
    private static final int HUB = 0xD9181B22;
    private static final int BORDER = 0xE8EAF6FF;
    private static final int DIVIDER = 0xBB101218;
    private static final int TEXT = 0xFFF5F7FA;
    private static final int MUTED_TEXT = 0xFFB8BEC8;
    private static final int ACTIVE_TEXT = 0xFF8CFFB2;
    private static final int DISABLED_TEXT = 0xFFFF8C8C;

    /**
     * Set by m_7379_ on any close path, so a later m_86600_ call that still sees the key up cannot
     * send a second toggle.
     */
    private boolean finished;
    /**
     * m_86600_ gets no mouse arguments, so the confirm step uses the position from the most recent
     * m_88315_ call.
     */
    private int lastMouseX;
    private int lastMouseY;

    public PowerSelectionScreen() {
        super(Component.m_237115_("power_selection.screen.title"));
    }

    @Override
    protected void m_7856_() {
        // Starts at the centre, which selectionAt maps to NONE. Releasing the key before any frame
        // is drawn therefore closes without toggling. With an odd width such as 427, this gives
        // 213 against a 213.5 centre, still far inside the 25-pixel hub.
        this.lastMouseX = this.f_96543_ / 2;
        this.lastMouseY = this.f_96544_ / 2;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        Minecraft minecraft = Minecraft.m_91087_();
        long window = minecraft.m_91268_().m_85439_();
        int key = ClientKeyMappings.POWER_MENU.getKey().m_84873_();
        // The selection is applied as soon as the menu key is released
        if (!InputConstants.m_84830_(window, key)) {
            confirmSelectionAndClose();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, SCREEN_DIM);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        // Hover highlighting applies only when a half is available, because selectionAt already
        // returns NONE for a half the player cannot use.
        Selection selection = selectionAt(mouseX, mouseY);
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        boolean cultivator = data.isCultivator();
        // The right half needs both conditions, matching the check in selectionAt, so a
        // non-cultivator dragon sees it greyed out.
        boolean dragonAvailable = cultivator && data.race() == PlayerRace.DRAGON;

        drawWheelHalf(graphics, centerX, centerY, false,
                cultivator
                        ? selection == Selection.CONSTITUTION_POWER ? CONSTITUTION_HOVERED : CONSTITUTION_IDLE
                        : DISABLED);
        drawWheelHalf(graphics, centerX, centerY, true,
                dragonAvailable
                        ? selection == Selection.RACIAL_TRANSFORMATION ? RACIAL_HOVERED : RACIAL_IDLE
                        : DISABLED);
        drawCircleOutline(graphics, centerX, centerY, OUTER_RADIUS, BORDER);
        drawCenterHub(graphics, centerX, centerY);

        // These draw one-pixel columns at centerX over the ring only, above and below the hub.
        // They cover the centre column, which both halves paint on rows where the hub is absent.
        graphics.m_280509_(centerX, centerY - OUTER_RADIUS + 2, centerX + 1, centerY - INNER_RADIUS, DIVIDER);
        graphics.m_280509_(centerX, centerY + INNER_RADIUS, centerX + 1, centerY + OUTER_RADIUS - 1, DIVIDER);

        // Labels sit 43 pixels either side of the centre, inside the 25 to 74 ring of their own
        // half.
        renderSliceLabel(graphics, centerX - 43, centerY, cultivator, data.constitutionActive(),
                Component.m_237115_("power_selection.constitution_power"));
        renderSliceLabel(graphics, centerX + 43, centerY, dragonAvailable,
                data.partialDragonTransformationActive(),
                Component.m_237115_("power_selection.racial_transformation"));
        graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, centerY - OUTER_RADIUS - 24, TEXT);
        graphics.m_280653_(this.f_96547_,
                Component.m_237110_("power_selection.release_hint",
                        ClientKeyMappings.POWER_MENU.m_90863_()),
                centerX, centerY + OUTER_RADIUS + 13, MUTED_TEXT);
    }

    private void confirmSelectionAndClose() {
        if (this.finished) {
            return;
        }
        // An unavailable half and the hub both give NONE, so the menu then simply closes.
        Selection target = selectionAt(this.lastMouseX, this.lastMouseY);
        if (target == Selection.RACIAL_TRANSFORMATION) {
            ModNetwork.togglePartialDragonTransformation();
        } else if (target == Selection.CONSTITUTION_POWER) {
            ModNetwork.toggleNaturalSpiritualBody();
        }
        m_7379_();
    }

    @Override
    public void m_7379_() {
        this.finished = true;
        super.m_7379_();
    }

    private Selection selectionAt(int mouseX, int mouseY) {
        double dx = mouseX - (this.f_96543_ / 2.0);
        double dy = mouseY - (this.f_96544_ / 2.0);
        double distanceSq = dx * dx + dy * dy;
        // Squared distances avoid a square root. For example, 50 pixels right of centre gives
        // 2500, which lies between 625 and 5476 and so is on the ring.
        if (distanceSq < INNER_RADIUS * INNER_RADIUS || distanceSq > OUTER_RADIUS * OUTER_RADIUS) {
            return Selection.NONE;
        }

        double angle = Math.atan2(dy, dx);
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        // The cosine's sign follows dx, so points right of the centre, and those straight above or
        // below it, fall on the racial half.
        if (Math.cos(angle) >= 0.0) {
            return data.isCultivator() && data.race() == PlayerRace.DRAGON
                    ? Selection.RACIAL_TRANSFORMATION
                    : Selection.NONE;
        }
        return data.isCultivator() ? Selection.CONSTITUTION_POWER : Selection.NONE;
    }

    private void drawWheelHalf(GuiGraphics graphics, int centerX, int centerY,
                               boolean rightHalf, int color) {
        for (int y = -OUTER_RADIUS; y <= OUTER_RADIUS; y++) {
            // For each row, outerWidth is the horizontal reach of the outer circle, and innerWidth
            // is the part inside the hub to leave empty. At y = 0 the right half covers columns
            // centerX+25 to centerX+74. At |y| of 25 or more, innerWidth is 0 and the half reaches
            // the centre column.
            int outerWidth = (int) Math.floor(Math.sqrt(OUTER_RADIUS * OUTER_RADIUS - y * y));
            int innerWidth = Math.abs(y) < INNER_RADIUS
                    ? (int) Math.ceil(Math.sqrt(INNER_RADIUS * INNER_RADIUS - y * y))
                    : 0;
            int rowY = centerY + y;
            if (rightHalf) {
                graphics.m_280509_(centerX + innerWidth, rowY, centerX + outerWidth + 1, rowY + 1, color);
            } else {
                // The +1 on the right edge keeps column centerX-innerWidth, so the left span
                // mirrors the right one pixel for pixel.
                graphics.m_280509_(centerX - outerWidth, rowY, centerX - innerWidth + 1, rowY + 1, color);
            }
        }
    }

    private void drawCenterHub(GuiGraphics graphics, int centerX, int centerY) {
        for (int y = -INNER_RADIUS; y <= INNER_RADIUS; y++) {
            // Rounding the width down keeps the disc inside the hub boundary traced by the outline
            // drawn next.
            int width = (int) Math.floor(Math.sqrt(INNER_RADIUS * INNER_RADIUS - y * y));
            graphics.m_280509_(centerX - width, centerY + y, centerX + width + 1, centerY + y + 1, HUB);
        }
        drawCircleOutline(graphics, centerX, centerY, INNER_RADIUS, BORDER);
        graphics.m_280653_(this.f_96547_, ClientKeyMappings.POWER_MENU.m_90863_(),
                centerX, centerY - this.f_96547_.f_92710_ / 2, TEXT);
    }

    private static void drawCircleOutline(GuiGraphics graphics, int centerX, int centerY,
                                          int radius, int color) {
        // Plots 360 single pixels at one-degree steps, each rounded to the nearest pixel.
        for (int degree = 0; degree < 360; degree++) {
            double angle = Math.toRadians(degree);
            int x = centerX + (int) Math.round(Math.cos(angle) * radius);
            int y = centerY + (int) Math.round(Math.sin(angle) * radius);
            graphics.m_280509_(x, y, x + 1, y + 1, color);
        }
    }

    private void renderSliceLabel(GuiGraphics graphics, int centerX, int centerY,
                                  boolean available, boolean active, Component label) {
        int labelColor = available ? TEXT : DISABLED_TEXT;
        // The name is capped at 58 pixels wide and the state line at 50, so long translations
        // shrink rather than spill out of the ring.
        drawScaledCenteredString(graphics, label, centerX, centerY - 10, 58, labelColor);
        Component status = available
                ? Component.m_237115_(active
                    ? "cultivation.menu.constitution.state_active"
                    : "cultivation.menu.constitution.state_inactive")
                : Component.m_237115_("power_selection.unavailable");
        drawScaledCenteredString(graphics, status, centerX, centerY + 7, 50,
                !available ? DISABLED_TEXT : active ? ACTIVE_TEXT : MUTED_TEXT);
    }

    private void drawScaledCenteredString(GuiGraphics graphics, Component text, int centerX,
                                          int y, int maxWidth, int color) {
        int width = this.f_96547_.m_92852_(text);
        // Only text wider than maxWidth is shrunk. For example, a width of 87 against 58 gives a
        // scale of about 0.667, and narrower text keeps scale 1.
        float scale = width > maxWidth ? maxWidth / (float) width : 1.0F;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // The text is drawn at -width/2 in unscaled units after the translate and scale, so its
        // midpoint lands on centerX at any scale. The matrix push and pop around it keep the
        // transform from affecting later draws.
        graphics.m_280614_(this.f_96547_, text, -width / 2, 0, color, true);
        graphics.m_280168_().m_85849_();
    }

    private enum Selection {
        NONE,
        RACIAL_TRANSFORMATION,
        CONSTITUTION_POWER
    }
}
