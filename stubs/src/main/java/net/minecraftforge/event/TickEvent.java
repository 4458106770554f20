// Stand-in for net.minecraftforge.event.TickEvent: the START/END tick events the host posts for the server, levels, players and the client.
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Type { LEVEL, PLAYER, CLIENT, SERVER }

    public enum Phase { START, END }

    public final Phase phase;

    /**
     * Type and side are dropped here, so only phase is kept; Forge's TickEvent also keeps them as
     * the public final fields type and side.
     */
    public TickEvent(Type type, LogicalSide side, Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, BooleanSupplier haveTime, MinecraftServer server) {
            super(Type.SERVER, LogicalSide.SERVER, phase);
            this.server = server;
        }

        public MinecraftServer getServer() { return server; }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(Type.CLIENT, LogicalSide.CLIENT, phase); }
    }

    public static class LevelTickEvent extends TickEvent {
        /**
         * The level is ignored, while Forge's LevelTickEvent keeps it as a public field.
         */
        public LevelTickEvent(LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime) {
            super(Type.LEVEL, side, phase);
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        /** The side comes from the player's level (client level = CLIENT). */
        public PlayerTickEvent(Phase phase, Player player) {
            super(Type.PLAYER, player.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER, phase);
            this.player = player;
        }
    }
}
