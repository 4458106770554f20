/*
 * Toggles one of two special forms for the sender. The client sends an Action, and the
 * server-thread handler calls the matching CultivationFormManager toggle.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CultivationFormManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundToggleFormPacket(Action action) {
    public enum Action { PARTIAL_DRAGON_TRANSFORMATION, NATURAL_SPIRITUAL_BODY }
    public static void encode(ServerboundToggleFormPacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.action);
    }

    public static ServerboundToggleFormPacket decode(FriendlyByteBuf buf) {
        return new ServerboundToggleFormPacket(buf.m_130066_(Action.class));
    }

    public static void handle(ServerboundToggleFormPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player == null) return;
            // Every value other than PARTIAL_DRAGON_TRANSFORMATION goes to toggleConstitution,
            // which with the enum's two values means NATURAL_SPIRITUAL_BODY; any value added to
            // the enum would also go there.
            if (pkt.action == Action.PARTIAL_DRAGON_TRANSFORMATION) {
                CultivationFormManager.togglePartialDragonTransformation(player);
            } else {
                CultivationFormManager.toggleConstitution(player);
            }
        });
        c.setPacketHandled(true);
    }
}
