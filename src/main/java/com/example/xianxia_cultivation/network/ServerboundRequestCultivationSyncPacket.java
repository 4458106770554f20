/*
 * Serverbound request with no payload that makes the server push the sender's cultivation data
 * back to that same player. Encode and decode are empty and paired. The handler queues the sync on
 * the main thread, ignores packets without a sender, and calls the network sync with the sender in
 * both argument positions.
 */
package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. The server answers with the sender's own cultivation data, sent to the sender
 * only.
 */
public record ServerboundRequestCultivationSyncPacket() {
    /**
     * Writes nothing; decode likewise reads nothing.
     */
    public static void encode(ServerboundRequestCultivationSyncPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundRequestCultivationSyncPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundRequestCultivationSyncPacket();
    }

    /**
     * The client can send this whenever it needs a fresh copy; each packet triggers one sync.
     */
    public static void handle(ServerboundRequestCultivationSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The capability is read on the main thread so the data sent is consistent with the tick.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sender there is neither a source nor a recipient.
            if (player == null) {
                return;
            }
            // Both arguments are the sender, so the data of no other player is sent.
            ModNetwork.syncPlayerDataTo(player, player);
        });
        context.setPacketHandled(true);
    }
}
