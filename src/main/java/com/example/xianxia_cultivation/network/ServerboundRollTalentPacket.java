/*
 * Serverbound request with no payload asking the server to roll the sender's talent and trait.
 * Encode and decode are empty and must stay matched. The handler moves to the main thread, skips
 * packets with no sender, and calls rollTalentIfAllowed, which decides whether a roll is
 * permitted; this class does no check of its own.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Asks the server to roll the sender's talent and trait if they have not been
 * rolled yet.
 */
public record ServerboundRollTalentPacket() {
    /**
     * No bytes are written, so decode must read none.
     */
    public static void encode(ServerboundRollTalentPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundRollTalentPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundRollTalentPacket();
    }

    /**
     * Every packet is forwarded; repeats are left to the callee to reject.
     */
    public static void handle(ServerboundRollTalentPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Rolling writes capability data, so it runs on the main server thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A packet with no sending player has nobody to roll for.
            if (player == null) {
                return;
            }
            CommonForgeEvents.rollTalentIfAllowed(player);
        });
        // Set immediately, before the queued roll runs.
        context.setPacketHandled(true);
    }
}
