package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Moves the sender's shown (concealed) cultivation by one stage down or up.
 */
public record ServerboundPowerConcealmentPacket(int stageDelta) {
    public static void encode(ServerboundPowerConcealmentPacket packet, FriendlyByteBuf buffer) {
        // A signed varint: a negative delta still decodes, which is why the handler checks it.
        buffer.m_130130_(packet.stageDelta);
    }

    public static ServerboundPowerConcealmentPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundPowerConcealmentPacket(buffer.m_130242_());
    }

    public static void handle(ServerboundPowerConcealmentPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The client sends only the sign of the scroll. Zero is dropped and any other value
            // moves by exactly one stage in its direction.
            if (player == null || packet.stageDelta == 0) {
                return;
            }
            CommonForgeEvents.adjustPowerConcealment(player, Integer.signum(packet.stageDelta));
        });
        context.setPacketHandled(true);
    }
}
