/*
 * Sends the player's answer to a mission's trait reward: the mission id and whether the trait is
 * accepted. The handler passes both on the server thread to
 * CultivationQuestManager.resolveTraitReward.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.common.CultivationQuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundResolveMissionRewardPacket(int missionId, boolean acceptTrait) {
    public static void encode(ServerboundResolveMissionRewardPacket pkt, FriendlyByteBuf buf) {
        buf.m_130130_(pkt.missionId);
        // Written after the id, and decode reads the int first and the boolean second; swapping
        // the order on either side would misread both fields.
        buf.writeBoolean(pkt.acceptTrait);
    }

    public static ServerboundResolveMissionRewardPacket decode(FriendlyByteBuf buf) {
        return new ServerboundResolveMissionRewardPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(ServerboundResolveMissionRewardPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player != null) {
                CultivationQuestManager.resolveTraitReward(player, pkt.missionId, pkt.acceptTrait);
            }
        });
        c.setPacketHandled(true);
    }
}
