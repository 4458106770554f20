/*
 * Serverbound packet that carries the sender's chosen aura colour as one int and forwards it to
 * the awakening confirmation on the server. Encode and decode write and read a single int in the
 * same order. The handler defers to the main thread, drops packets without a sending player, and
 * passes the colour on unchanged, leaving any range check to the callee.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Confirms the sender's awakening with the chosen Qi colour.
 */
public record ServerboundConfirmAwakeningPacket(int auraColorRgb) {
    /**
     * Four bytes, read back by the single readInt in decode; adding a field means changing both in
     * the same order.
     */
    public static void encode(ServerboundConfirmAwakeningPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.auraColorRgb);
    }

    public static ServerboundConfirmAwakeningPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundConfirmAwakeningPacket(buffer.readInt());
    }

    /**
     * Only the enqueueWork lambda touches game state; the rest runs on the network thread.
     */
    public static void handle(ServerboundConfirmAwakeningPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A missing sender means there is no player to awaken, so the packet is ignored.
            if (player == null) {
                return;
            }
            // The raw int from the client is passed as is; whether it is accepted is up to
            // confirmAwakening.
            CommonForgeEvents.confirmAwakening(player, packet.auraColorRgb);
        });
        // Set immediately, independent of whether the queued confirmation succeeds.
        context.setPacketHandled(true);
    }
}
