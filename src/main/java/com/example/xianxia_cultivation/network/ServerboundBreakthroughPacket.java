/*
 * On receiving this empty record, the server runs the stage breakthrough request for the player
 * who sent it, on the main thread.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Asks the server to start the sender's stage or realm breakthrough.
 */
public record ServerboundBreakthroughPacket() {
    public static void encode(ServerboundBreakthroughPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundBreakthroughPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundBreakthroughPacket();
    }

    public static void handle(ServerboundBreakthroughPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs on the main thread, where the player's game state is handled.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player there is no one to advance, so nothing happens.
            if (player == null) {
                return;
            }
            CommonForgeEvents.requestStageBreakthrough(player);
        });
        context.setPacketHandled(true);
    }
}
