/*
 * Asks the server to reroll one awakening attribute, TALENT or TRAIT. The enum is the only
 * payload, and the handler passes it on the server thread to
 * CommonForgeEvents.rerollAwakeningAttribute along with the sender.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundRerollAttributePacket(RerollType type) {
    public enum RerollType { TALENT, TRAIT }

    public static void encode(ServerboundRerollAttributePacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.type);
    }

    public static ServerboundRerollAttributePacket decode(FriendlyByteBuf buf) {
        return new ServerboundRerollAttributePacket(buf.m_130066_(RerollType.class));
    }

    public static void handle(ServerboundRerollAttributePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player != null) {
                CommonForgeEvents.rerollAwakeningAttribute(player, pkt.type);
            }
        });
        // The packet is marked handled right after the work is queued, before the reroll has run.
        c.setPacketHandled(true);
    }
}
