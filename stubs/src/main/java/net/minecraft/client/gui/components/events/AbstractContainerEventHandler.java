// Stand-in for net.minecraft.client.gui.components.events.AbstractContainerEventHandler: dispatches input to children; the focused child gets keys and typed characters.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

public abstract class AbstractContainerEventHandler implements GuiEventListener {
    private GuiEventListener focused;
    private boolean isDragging;

    public abstract List<? extends GuiEventListener> m_6702_(); // children

    public Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) { // getChildAt
        for (GuiEventListener child : m_6702_()) if (child.m_5953_(mouseX, mouseY)) return Optional.of(child);
        return Optional.empty();
    }

    public void m_7522_(GuiEventListener listener) { // setFocused (a child): the old one loses focus, the new one gains it.
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        this.focused = listener;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                if (button == 0) isDragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        isDragging = false;
        return m_94729_(mouseX, mouseY).filter(c -> c.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && isDragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return m_94729_(mouseX, mouseY).filter(c -> c.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return focused != null && focused.m_7933_(keyCode, scanCode, modifiers); }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) { return focused != null && focused.m_7920_(keyCode, scanCode, modifiers); }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) { return focused != null && focused.m_5534_(codePoint, modifiers); }

    /**
     * Does nothing in this stub; in the game, unfocusing a container clears its focused child.
     */
    @Override
    public void m_93692_(boolean focused) { }

    /**
     * Always false in this stub; in the game, a container counts as focused while it has a focused
     * child.
     */
    @Override
    public boolean m_93696_() { return false; }
}
