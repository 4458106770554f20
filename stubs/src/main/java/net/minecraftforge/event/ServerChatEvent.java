// Stand-in for net.minecraftforge.event.ServerChatEvent: posted when a player's chat line reaches the server; cancel = not broadcast.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** The poster broadcasts getMessage() (possibly replaced by a listener) unless the event is cancelled. */
@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String username;
    private final String rawText;
    private Component message;

    public ServerChatEvent(ServerPlayer player, String rawText, Component message) {
        this.player = player;
        this.username = player.m_36316_().getName();
        this.rawText = rawText;
        this.message = message;
    }

    public void setMessage(Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public String getUsername() { return username; }

    public ServerPlayer getPlayer() { return player; }

    public String getRawText() { return rawText; }
}
