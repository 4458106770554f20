// Stand-in for net.minecraft.client.gui.screens.ChatScreen: the chat input screen (its type only: the HUD checks for it).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
    }

    @Override
    public boolean m_7043_() { return false; }
}
