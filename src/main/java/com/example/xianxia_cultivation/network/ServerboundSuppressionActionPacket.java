/*
 * Serverbound packet with no payload that the client sends repeatedly while the suppression key is
 * held. The server learns the key is held only from these arrivals, so each one is forwarded to
 * the suppression handler. Encode and decode are empty and paired, and the handler defers the call
 * to the main thread after checking for a sender.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.RealmSuppressionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Sent while the suppression key is held; each one keeps the input active.
 */
public record ServerboundSuppressionActionPacket() {
    /**
     * Writes nothing, and decode reads nothing.
     */
    public static void encode(ServerboundSuppressionActionPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundSuppressionActionPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSuppressionActionPacket();
    }

    /**
     * Each arrival produces exactly one handleSuppressionInput call; no rate is enforced here.
     */
    public static void handle(ServerboundSuppressionActionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The handler touches player state, so it runs on the main server thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Packets with no sending player are ignored.
            if (player == null) {
                return;
            }
            RealmSuppressionHandler.handleSuppressionInput(player);
        });
        // Marked handled before the queued call runs.
        context.setPacketHandled(true);
    }
}
