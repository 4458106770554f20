/*
 * Lets a client ask to found a sect with a chosen name and alignment. On the server, the handler
 * refuses players who already belong to a sect and otherwise asks SectManager to create it. On
 * success it records the player as the sect's patriarch and pushes updated player and sect data
 * back to the client.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundCreateSectPacket(String sectName, SectAlignment alignment) {
    public static void encode(ServerboundCreateSectPacket packet, FriendlyByteBuf buffer) {
        // The cap of 32 is repeated in decode, and the two values must change together.
        buffer.m_130072_(packet.sectName, 32);
        buffer.m_130068_(packet.alignment);
    }

    public static ServerboundCreateSectPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundCreateSectPacket(buffer.m_130136_(32), buffer.m_130066_(SectAlignment.class));
    }

    public static void handle(ServerboundCreateSectPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                // A non-blank current sect means the player already belongs to one, so the request
                // is dropped without any reply.
                if (!data.getCurrentSect().isBlank()) {
                    return;
                }
                SectManager manager = SectManager.get(player.m_284548_());
                // An empty Optional from createSect leaves the player's data untouched. The player
                // fields, the manager call and both syncs happen only on success, and in this
                // order so that the packets carry the new sect name and rank.
                manager.createSect(packet.sectName, packet.alignment, player).ifPresent(sect -> {
                    data.setCurrentSect(sect.getSectName());
                    data.setSectRank(SectRank.PATRIARCH);
                    data.transferPendingSectContribution();
                    manager.m_77762_();
                    ModNetwork.syncToTrackingAndSelf(player);
                    ModNetwork.sendSectData(player, sect);
                });
            });
        });
        context.setPacketHandled(true);
    }
}
