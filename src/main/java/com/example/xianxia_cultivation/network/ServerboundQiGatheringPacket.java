/*
 * Serverbound packet that reports whether the gather key is down, carried as one boolean and
 * handed to the server's Qi gathering flag. The client sends true while pressing and false on
 * release, so the server state follows the most recent packet to be processed. Decoding mirrors
 * encoding byte for byte, and the handler runs the update on the main thread after checking for a
 * sender.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent while the gather key is pressed (true) and when it is released (false).
 */
public record ServerboundQiGatheringPacket(boolean gathering) {
    /**
     * One byte; decode reads exactly one boolean back.
     */
    public static void encode(ServerboundQiGatheringPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.gathering);
    }

    public static ServerboundQiGatheringPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundQiGatheringPacket(buffer.readBoolean());
    }

    /**
     * The flag is applied as received, so a lost release packet would leave gathering on until
     * another packet arrives.
     */
    public static void handle(ServerboundQiGatheringPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Deferred to the main thread so the flag is not written while the tick is reading it.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // No sender means no player to update.
            if (player == null) {
                return;
            }
            // The value is forwarded unchanged.
            CommonForgeEvents.setQiGathering(player, packet.gathering);
        });
        // Marks the packet handled before the queued update has run.
        context.setPacketHandled(true);
    }
}
