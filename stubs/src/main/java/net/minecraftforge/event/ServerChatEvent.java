// Stand-in for net.minecraftforge.event.ServerChatEvent: posted when a player's chat line reaches the server; cancel = not broadcast.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** The poster broadcasts getMessage() unless the event is cancelled. */
@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private Component message;

    public ServerChatEvent(ServerPlayer player, String rawText, Component message) {
        this.player = player;
        this.message = message;
    }

    public Component getMessage() { return message; }

    public ServerPlayer getPlayer() { return player; }
}
