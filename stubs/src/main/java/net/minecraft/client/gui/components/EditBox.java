// Stand-in for net.minecraft.client.gui.components.EditBox: a text box (value, max length, filter, responder, editable) typed into while focused.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int frame;
    private boolean isEditable = true;
    private Consumer<String> responder;
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder: called with the new value after each change.

    public void m_94153_(Predicate<String> filter) { this.filter = filter; } // setFilter: a value the filter rejects is not taken.

    public void m_94120_() { frame++; } // tick (cursor blink)

    public void m_94144_(String text) { // setValue
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        onValueChange(value);
    }

    public String m_94155_() { return value; } // getValue

    public void m_94199_(int length) { // setMaxLength: a longer value is cut.
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
        cursorPos = Math.min(cursorPos, value.length());
    }

    public void m_94186_(boolean editable) { this.isEditable = editable; } // setEditable

    public boolean isEditable() { return isEditable; }

    /** insertText: at the cursor, within the max length, if the filter takes the result. */
    public void m_94164_(String text) {
        StringBuilder clean = new StringBuilder();
        for (char c : text.toCharArray()) if (c >= ' ' && c != 127 && c != '\u00a7') clean.append(c);
        int room = maxLength - value.length();
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        String next = value.substring(0, cursorPos) + add + value.substring(cursorPos);
        if (!filter.test(next)) return;
        value = next;
        cursorPos += add.length();
        onValueChange(value);
    }

    private void deleteChars(int count) {
        int from = Math.max(0, Math.min(cursorPos, cursorPos + count));
        int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        if (from == to) return;
        String next = value.substring(0, from) + value.substring(to);
        if (!filter.test(next)) return;
        value = next;
        cursorPos = from;
        onValueChange(value);
    }

    private void onValueChange(String newValue) {
        if (responder != null) responder.accept(newValue);
    }

    private boolean canConsumeInput() { return f_93624_ && m_93696_() && isEditable; }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) return false;
        if (codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        m_94164_(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 262 -> cursorPos = Math.min(value.length(), cursorPos + 1);
            case 263 -> cursorPos = Math.max(0, cursorPos - 1);
            case 268 -> cursorPos = 0;
            case 269 -> cursorPos = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        String shown = font.m_92834_(value, (int) mouseX - m_252754_() - 4);
        cursorPos = shown.length();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (m_93694_() - 8) / 2, isEditable ? 0xE0E0E0 : 0x707070, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { output.m_169146_(NarratedElementType.TITLE, m_6035_()); }
}
