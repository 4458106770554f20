// Stand-in for net.minecraft.client.gui.components.EditBox: a text box (value, max length, filter, responder, editable) typed into at its end while focused.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean isEditable = true;
    private Consumer<String> responder;
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder: told each new value

    public void m_94153_(Predicate<String> filter) { this.filter = filter; } // setFilter: a value it rejects is not taken

    public void m_94120_() { } // tick (cursor blink)

    public void m_94144_(String text) { if (filter.test(text)) change(text.length() > maxLength ? text.substring(0, maxLength) : text); } // setValue

    public String m_94155_() { return value; } // getValue

    public void m_94199_(int length) { // setMaxLength: a longer value is cut
        maxLength = length;
        if (value.length() > length) change(value.substring(0, length));
    }

    public void m_94186_(boolean editable) { this.isEditable = editable; } // setEditable

    public void m_94164_(String text) { // insertText: printable characters, within the max length, if the filter takes the result
        String add = text.replaceAll("[\\p{Cntrl}\u00a7]", "");
        String next = value + add.substring(0, Math.min(add.length(), Math.max(0, maxLength - value.length())));
        if (filter.test(next)) change(next);
    }

    private void change(String next) {
        value = next;
        if (responder != null) responder.accept(next);
    }

    private boolean canConsumeInput() { return f_93624_ && m_93696_() && isEditable; }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) { // charTyped
        if (!canConsumeInput() || Character.isISOControl(codePoint) || codePoint == '\u00a7') return false;
        m_94164_(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: Backspace removes the last character
        if (!canConsumeInput() || keyCode != 259) return false;
        if (!value.isEmpty() && filter.test(value.substring(0, value.length() - 1))) change(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // renderWidget: the value
        graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (m_93694_() - 8) / 2, isEditable ? 0xE0E0E0 : 0x707070, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }
}
