// Stand-in for net.minecraft.client.gui.screens.ChatScreen: the chat input screen (its initial text only).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    private final String initial;

    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
        this.initial = initial;
    }

    public String initialText() { return initial; }

    @Override
    public boolean m_7043_() { return false; }
}
