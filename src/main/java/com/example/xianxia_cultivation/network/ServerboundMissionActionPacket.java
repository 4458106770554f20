/*
 * Carries a mission id and an ACCEPT or CLAIM choice from client to server, and the handler
 * forwards it on the server thread to the matching CultivationQuestManager method.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CultivationQuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundMissionActionPacket(int missionId, Action action) {
    public enum Action { ACCEPT, CLAIM }
    public static void encode(ServerboundMissionActionPacket pkt, FriendlyByteBuf buf) { buf.m_130130_(pkt.missionId); buf.m_130068_(pkt.action); }
    public static ServerboundMissionActionPacket decode(FriendlyByteBuf buf) { return new ServerboundMissionActionPacket(buf.m_130242_(), buf.m_130066_(Action.class)); }
    public static void handle(ServerboundMissionActionPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // Any action other than ACCEPT goes to claimReward, which with the enum's two values means
        // CLAIM; a missing sender drops the packet.
        c.enqueueWork(() -> { ServerPlayer player = c.getSender(); if (player == null) return; if (pkt.action == Action.ACCEPT) CultivationQuestManager.acceptMission(player, pkt.missionId); else CultivationQuestManager.claimReward(player, pkt.missionId); });
        c.setPacketHandled(true);
    }
}
