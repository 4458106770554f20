/*
 * Serverbound request with no payload that asks the server to reincarnate the sending player.
 * Encode and decode are empty and must stay so together. The handler queues the request on the
 * main thread, skips packets without a sender, and hands the player to the reincarnation manager,
 * which decides whether it goes ahead; a repeated packet simply repeats the request.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CultivationReincarnationManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Asks the server to reincarnate the sender; the manager checks whether it is
 * allowed.
 */
public record ServerboundReincarnatePacket() {
    /**
     * Empty body: nothing is written, matching the empty read in decode.
     */
    public static void encode(ServerboundReincarnatePacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundReincarnatePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundReincarnatePacket();
    }

    /**
     * Nothing here checks eligibility; every sent packet reaches the manager.
     */
    public static void handle(ServerboundReincarnatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Reincarnation changes player state, so it runs on the main server thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Packets with no sending player are dropped.
            if (player == null) {
                return;
            }
            CultivationReincarnationManager.reincarnate(player);
        });
        // Set at once; the result of the queued reincarnation is not reflected here.
        context.setPacketHandled(true);
    }
}
