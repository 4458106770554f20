/*
 * Carries one boolean from client to server; handle passes it on the main thread to the burst
 * speed request setter for the sending player.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when the sender's burst speed starts (true) or ends (false).
 */
public record ServerboundBurstSpeedPacket(boolean active) {
    public static void encode(ServerboundBurstSpeedPacket packet, FriendlyByteBuf buffer) {
        // One boolean on the wire; decode reads it back the same way.
        buffer.writeBoolean(packet.active);
    }

    public static ServerboundBurstSpeedPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundBurstSpeedPacket(buffer.readBoolean());
    }

    public static void handle(ServerboundBurstSpeedPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                // A packet with no sender is ignored, so any earlier request stays unchanged.
                return;
            }
            CommonForgeEvents.setBurstSpeedRequested(player, packet.active);
        });
        context.setPacketHandled(true);
    }
}
