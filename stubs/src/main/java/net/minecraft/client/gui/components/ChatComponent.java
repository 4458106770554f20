// Stand-in for net.minecraft.client.gui.components.ChatComponent: the client's chat log.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) { }

    public void m_93785_(Component message) { messages.add(message); } // addMessage
}
