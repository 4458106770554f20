// Stand-in for net.minecraft.client.gui.Font: 9-pixel lines, widths from a per-character table, word wrap; text drawn into the world is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public final int f_92710_ = 9; // lineHeight
    private final List<GuiGraphics.Text> worldTexts = new ArrayList<>();

    /** Advance of one character in pixels, close to the vanilla font (glyph width plus one). */
    public static int charWidth(int c) {
        if (c == ' ' || "It[]".indexOf(c) >= 0) return 4;
        if ("!,.:;|i'".indexOf(c) >= 0) return 2;
        if ("l`".indexOf(c) >= 0) return 3;
        return "fk<>(){}\"*".indexOf(c) >= 0 ? 5 : 6;
    }

    public int m_92895_(String text) { // width
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += charWidth(text.charAt(i));
        return w;
    }

    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); } // width

    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.getText()); } // width

    /** split: word wrap to lines no wider than maxWidth (a longer word is cut); '\n' starts a new line; no lines for no text. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        if (text.getString().isEmpty()) return lines;
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (m_92895_(candidate) <= maxWidth) { line = candidate; continue; }
                if (!line.isEmpty()) lines.add(FormattedCharSequence.forward(line));
                while (m_92895_(word) > maxWidth && word.length() > 1) {
                    String head = m_92834_(word, maxWidth);
                    if (head.isEmpty()) head = word.substring(0, 1);
                    lines.add(FormattedCharSequence.forward(head));
                    word = word.substring(head.length());
                }
                line = word;
            }
            lines.add(FormattedCharSequence.forward(line));
        }
        return lines;
    }

    public String m_92834_(String text, int maxWidth) { // plainSubstrByWidth
        int w = 0;
        for (int i = 0; i < text.length(); i++) if ((w += charWidth(text.charAt(i))) > maxWidth) return text.substring(0, i);
        return text;
    }

    /** drawInBatch: recorded as world text at the position after the matrix; returns the x after the text. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f p = pose.transformPosition(x, y, 0.0F, new Vector3f());
        worldTexts.add(new GuiGraphics.Text(text, Math.round(p.x), Math.round(p.y), color, shadow));
        return (int) x + m_92895_(text);
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) { // drawInBatch
        return m_271703_(text.getString(), x, y, color, shadow, pose, buffers, mode, background, light);
    }

    /** Host hook: the world text drawn since the last clear (name tags, damage numbers). */
    public List<GuiGraphics.Text> worldTexts() { return worldTexts; }

    public enum DisplayMode { NORMAL, SEE_THROUGH }
}
