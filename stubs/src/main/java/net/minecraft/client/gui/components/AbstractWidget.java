// Stand-in for net.minecraft.client.gui.components.AbstractWidget: a positioned, sized GUI element with a message, active/visible flags, hover and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int f_93618_, f_93619_; // width, height
    private int x, y;
    private Component message;
    protected boolean f_93622_; // isHovered
    public boolean f_93623_ = true; // active
    public boolean f_93624_ = true; // visible
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** render: hover is updated, then the widget draws itself while visible. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick); // renderWidget

    public int m_252754_() { return x; } // getX

    public int m_252907_() { return y; } // getY

    public void m_252865_(int x) { this.x = x; } // setX

    public void m_253211_(int y) { this.y = y; } // setY

    public int m_5711_() { return f_93618_; } // getWidth

    public int m_93694_() { return f_93619_; } // getHeight

    public void m_93666_(Component message) { this.message = message; } // setMessage

    public Component m_6035_() { return message; } // getMessage

    public boolean m_198029_() { return f_93622_ || focused; } // isHoveredOrFocused

    @Override
    public void m_93692_(boolean focused) { this.focused = focused; }

    @Override
    public boolean m_93696_() { return focused; }

    public void m_5716_(double mouseX, double mouseY) { } // onClick

    /** mouseClicked: a left click inside while active and visible is this widget's click. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) { // isMouseOver
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    protected abstract void m_168797_(NarrationElementOutput output); // updateWidgetNarration

    protected void m_168802_(NarrationElementOutput output) { output.m_169146_(NarratedElementType.TITLE, message); } // defaultButtonNarrationText
}
