// Stand-in for net.minecraftforge.network.NetworkEvent: holds the Context a message handler gets (side, sender, enqueueWork).
package net.minecraftforge.network;

import com.mojang.logging.LogUtils;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * enqueueWork: the work runs at once, inside the send call (the handler has already decoded the
 * message). A failing work item is logged and its future completed exceptionally, as the game does.
 */
public class NetworkEvent extends Event {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static class Context {
        private final NetworkDirection direction;
        private final @Nullable ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** The sending player for a serverbound message; null on the client. */
        public @Nullable ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean packetHandled) { this.packetHandled = packetHandled; }

        public boolean getPacketHandled() { return packetHandled; }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            try {
                runnable.run();
                future.complete(null);
            } catch (Throwable t) {
                LOGGER.error("Error executing network work on the {} side", direction.getReceptionSide(), t);
                future.completeExceptionally(t);
            }
            return future;
        }
    }
}
