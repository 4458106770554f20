// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener: mouse, key and focus input of a GUI element (all unhandled by default).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default void m_94757_(double mouseX, double mouseY) { } // mouseMoved

    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked

    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; } // mouseReleased

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; } // mouseDragged

    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed

    default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; } // keyReleased

    default boolean m_5534_(char codePoint, int modifiers) { return false; } // charTyped

    default boolean m_5953_(double mouseX, double mouseY) { return false; } // isMouseOver

    void m_93692_(boolean focused); // setFocused

    boolean m_93696_(); // isFocused
}
