// Stand-in for net.minecraft.client.gui.GuiGraphics: records every text it is asked to draw (text, position after the pose, colour) and every textured draw (texture, rectangle after the pose); nothing is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One drawn text: its characters, where it starts on the screen (after the pose), its ARGB colour and shadow. */
    public record Text(String text, int x, int y, int color, boolean shadow) {
        @Override
        public String toString() { return String.format("(%d,%d) #%06X %s", x, y, color & 0xFFFFFF, text); }
    }

    /** One textured draw (blit): the texture and the rectangle it covers on the screen (after the pose). */
    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {
        @Override
        public String toString() { return String.format("(%d,%d %dx%d) texture %s", x, y, width, height, texture); }
    }

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public GuiGraphics() { this(Minecraft.getInstance()); }

    /** Host hook: everything drawn so far, in drawing order. */
    public List<Text> texts() { return texts; }

    /** Host hook: every textured draw so far, in drawing order. */
    public List<Blit> blits() { return blits; }

    public PoseStack m_280168_() { return pose; } // pose

    private int record(String text, int x, int y, int color, boolean shadow, Font font) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(x, y, 0.0F, new Vector3f());
        texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color, shadow));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return text == null ? 0 : record(text, x, y, color, shadow, font); } // drawString

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return record(text.getString(), x, y, color, shadow, font); } // drawString

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return record(text.getText(), x, y, color, shadow, font); } // drawString

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true); } // drawCenteredString

    /** renderTooltip: the lines beside the mouse. */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        int lineY = y - 12;
        for (Component line : lines) {
            m_280614_(font, line, x + 12, lineY, 0xFFFFFFFF, true);
            lineY += line == lines.get(0) ? 12 : 10;
        }
    }

    /** renderItem: recorded as the item's name (and count) at the slot. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record(stack.m_41786_().getString() + (stack.m_41613_() > 1 ? " x" + stack.m_41613_() : ""), x, y, 0xFFFFFFFF, false, minecraft.font);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { } // fill

    private void blit(ResourceLocation texture, int x, int y, int width, int height) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f from = m.transformPosition(x, y, 0.0F, new Vector3f()), to = m.transformPosition(x + width, y + height, 0.0F, new Vector3f());
        blits.add(new Blit(texture, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y)));
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) { blit(texture, x, y, width, height); } // blit

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { blit(texture, x, y, width, height); } // blit

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blit(texture, x, y, width, height); } // blit

    public void m_280262_() { } // flush

    public void m_280588_(int x1, int y1, int x2, int y2) { } // enableScissor

    public void m_280618_() { } // disableScissor
}
