// Stand-in for net.minecraft.client.gui.components.ChatComponent: the client's chat box (keeps nothing; the host prints each message).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    public ChatComponent(Minecraft minecraft) { }

    public void m_93785_(Component message) { } // addMessage
}
