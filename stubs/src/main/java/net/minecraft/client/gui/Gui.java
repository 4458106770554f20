// Stand-in for net.minecraft.client.gui.Gui: the in-game HUD's state (chat, action-bar message); Forge's ForgeGui draws the overlays.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    protected final Minecraft f_92986_;
    private final ChatComponent chat;
    private Component overlayMessage;
    private int overlayMessageTime;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent m_93076_() { return chat; } // getChat

    public void m_93063_(Component message, boolean animateColor) { // setOverlayMessage: the action-bar line, shown for 60 ticks.
        this.overlayMessage = message;
        this.overlayMessageTime = 60;
    }

    public Component overlayMessage() { return overlayMessageTime > 0 ? overlayMessage : null; } // The action-bar line while it is shown, else null.

    public void m_93066_() { // tick
        if (overlayMessageTime > 0) overlayMessageTime--;
    }

    public void m_280421_(GuiGraphics graphics, float partialTick) { } // render: nothing here; ForgeGui draws the registered overlays.
}
