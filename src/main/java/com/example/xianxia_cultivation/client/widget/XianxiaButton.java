/*
 * Draws a Button with flat mod colours while keeping the inherited click handling. The render
 * method picks disabled, hovered or normal colours: it draws a dark outer ring, then the
 * background, then a 1 px inner border, and adds an underline strip when hovered. The label is
 * centred and shrunk by scaling when it is wider than the button. The nested Builder overrides
 * m_253136_, so the standard builder chain still produces this subclass.
 */
package com.example.xianxia_cultivation.client.widget;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Small reusable Xianxia button that keeps vanilla interaction behavior but uses the mod palette. */
public class XianxiaButton extends Button {

    private static final int OUTER_BORDER = 0xFF05070A;
    private static final int BACKGROUND = 0xDD111A27;
    private static final int HOVER_BACKGROUND = 0xEE12324A;
    private static final int DISABLED_BACKGROUND = 0xCC252A32;
    private static final int BORDER = 0xFF3C536F;
    private static final int HOVER_BORDER = 0xFF36D9FF;
    private static final int DISABLED_BORDER = 0xFF59616C;
    private static final int TEXT = 0xFFE8F2FF;
    private static final int DISABLED_TEXT = 0xFF9299A3;

    protected XianxiaButton(Button.Builder builder) {
        super(builder);
    }

    public static Builder builder(Component message, Button.OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int width = this.m_5711_();
        int height = this.m_93694_();
        // Hover counts only while f_93623_ is set, so a button with f_93623_ false never shows
        // hover colours or the underline.
        boolean hovered = this.f_93623_ && this.m_198029_();

        // The disabled look takes priority over hover, and hover takes priority over the normal
        // look.
        int background = !this.f_93623_ ? DISABLED_BACKGROUND : hovered ? HOVER_BACKGROUND : BACKGROUND;
        int border = !this.f_93623_ ? DISABLED_BORDER : hovered ? HOVER_BORDER : BORDER;
        // The dark ring sits 1 px outside the widget bounds. The background and the border are
        // then painted inside the bounds, over it.
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, OUTER_BORDER);
        graphics.m_280509_(x, y, x + width, y + height, background);
        drawBorder(graphics, x, y, width, height, border);
        // The size check keeps the 2 px strip, inset 2 px at the sides and 1 px from the bottom,
        // inside very small buttons.
        if (hovered && width > 6 && height > 4) {
            graphics.m_280509_(x + 2, y + height - 3, x + width - 2, y + height - 1, HOVER_BORDER);
        }
        this.drawCenteredMessage(graphics, this.f_93623_ ? TEXT : DISABLED_TEXT);
    }

    private void drawCenteredMessage(GuiGraphics graphics, int color) {
        Font font = Minecraft.m_91087_().f_91062_;
        // The label gets the width minus 4 px on each side, but never less than 1, so the scale
        // stays positive. For a 104 px button and a 120 px label, clip = 96 and scale = 0.8. The
        // scaled width is then 96, so textX = x + 4.
        int clipWidth = Math.max(1, this.m_5711_() - 8);
        int textWidth = font.m_92852_(this.m_6035_());
        float scale = textWidth > clipWidth ? (float) clipWidth / textWidth : 1.0F;
        float scaledWidth = textWidth * scale;
        float textX = this.m_252754_() + (this.m_5711_() - scaledWidth) / 2.0F;
        // The vertical centring uses the scaled line height, so a shrunk label still sits
        // mid-button.
        float textY = this.m_252907_() + (this.m_93694_() - font.f_92710_ * scale) / 2.0F;
        PoseStack pose = graphics.m_280168_();
        // Push and pop limit the translate and scale to this label. That is why the text is drawn
        // at 0,0 after the translation.
        pose.m_85836_();
        pose.m_252880_(textX, textY, 1.0F);
        pose.m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(font, this.m_6035_(), 0, 0, color, true);
        pose.m_85849_();
    }

    /**
     * Draws four 1 px edges just inside the rectangle, so the border never reaches past the widget
     * bounds.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    public static class Builder extends Button.Builder {
        public Builder(Component message, Button.OnPress onPress) {
            super(message, onPress);
        }

        public XianxiaButton build() {
            // The cast holds because the constructor reference given to super.build always creates
            // an XianxiaButton.
            return (XianxiaButton) super.build(XianxiaButton::new);
        }

        @Override
        public Button m_253136_() {
            return build();
        }
    }
}
