// Stand-in for net.minecraft.client.gui.screens.Screen: a titled GUI page with widgets; init at the window size, renders its renderables, routes input to its children.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component f_96539_; // title
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height
    private boolean initialized;

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component getTitle() { return f_96539_; }

    /** init(Minecraft, width, height): the first time init() builds the widgets; later calls (a return to this screen) rebuild them. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (initialized) {
            m_169413_();
            m_7522_(null);
        }
        m_7856_();
        initialized = true;
    }

    protected void m_7856_() { } // init: builds the widgets

    /** render: draws every renderable in the order it was added. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) { } // renderBackground (the dimmed world: nothing to draw)

    public void m_86600_() { } // tick

    public boolean m_7043_() { return true; } // isPauseScreen

    public boolean m_6913_() { return true; } // shouldCloseOnEsc

    public void m_7379_() { f_96541_.m_91152_(null); } // onClose: back to the game

    public void m_7861_() { } // removed: another screen (or none) replaces this one

    /** keyPressed: Escape closes (when allowed), other keys go to the focused child. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() { // clearWidgets
        renderables.clear();
        children.clear();
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() { return Collections.unmodifiableList(children); } // children

    public static boolean m_96638_() { return InputConstants.isKeyDown(1L, 340) || InputConstants.isKeyDown(1L, 344); } // hasShiftDown
}
