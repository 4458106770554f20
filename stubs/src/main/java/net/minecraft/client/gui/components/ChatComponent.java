// Stand-in for net.minecraft.client.gui.components.ChatComponent: the client's chat log (the launcher reads and drains it).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();
    private int unread;

    public ChatComponent(Minecraft minecraft) { }

    public void m_93785_(Component message) { // addMessage
        messages.add(message);
        unread++;
    }

    public void addMessage(Component message) { m_93785_(message); }

    public List<Component> messages() { return messages; } // Host hook: every message received so far.

    public List<Component> drainNew() { // Host hook: the messages received since the last call.
        List<Component> fresh = new ArrayList<>(messages.subList(messages.size() - unread, messages.size()));
        unread = 0;
        return fresh;
    }

    public void m_93795_(boolean clearSentHistory) { // clearMessages
        messages.clear();
        unread = 0;
    }
}
