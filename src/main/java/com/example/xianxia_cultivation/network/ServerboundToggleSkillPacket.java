/*
 * Carries a client request to switch one cultivation skill on or off, and on the server passes it
 * to the matching toggle routine. The record holds a single Skill. encode and decode move it
 * through the buffer. handle runs the work on the server's main thread, but only after checking
 * that the sender exists and is a cultivator.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.common.CommonForgeEvents;
import com.example.xianxia_cultivation.common.QiFistEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundToggleSkillPacket(ServerboundToggleSkillPacket.Skill skill) {
    public enum Skill {
        FLIGHT,
        QI_FIST
    }

    /**
     * Must stay symmetric with decode: whatever is written here for the skill is what decode reads
     * back with Skill.class.
     */
    public static void encode(ServerboundToggleSkillPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.skill);
    }

    public static ServerboundToggleSkillPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundToggleSkillPacket(buffer.m_130066_(Skill.class));
    }

    public static void handle(ServerboundToggleSkillPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means no server player sent the packet, so there is nobody to toggle a
            // skill for.
            if (player == null) {
                return;
            }

            // A player without the cultivation capability counts as a non-cultivator, so the
            // request is dropped without any reply.
            boolean isCultivator = player.getCapability(CultivationProvider.CULTIVATION)
                    .map(ICultivationData::isCultivator)
                    .orElse(false);
            if (!isCultivator) {
                return;
            }

            if (packet.skill == Skill.FLIGHT) {
                CommonForgeEvents.toggleFlightSkill(player);
            } else if (packet.skill == Skill.QI_FIST) {
                QiFistEvents.toggleQiFistSkill(player);
            }
        });
        // The packet is marked handled at once, whether or not the queued work later returns
        // early.
        context.setPacketHandled(true);
    }
}
