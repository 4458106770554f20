/*
 * Lets the client ask for its sect's data. The packet has no fields; on the server thread the
 * handler looks up the sender's current sect and replies with either that sect's data or the
 * empty-sect message.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.sect.SectManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundRequestSectDataPacket() {
    /**
     * Writes nothing, matching decode, which reads nothing and builds a fresh empty record.
     */
    public static void encode(ServerboundRequestSectDataPacket pkt, FriendlyByteBuf buf) {
    }

    public static ServerboundRequestSectDataPacket decode(FriendlyByteBuf buf) {
        return new ServerboundRequestSectDataPacket();
    }

    public static void handle(ServerboundRequestSectDataPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                return;
            }
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                // The empty reply goes out whenever SectManager has no sect under the stored name,
                // so a sender with the capability always gets an answer.
                SectManager.get(player.m_284548_()).getSect(data.getCurrentSect())
                        .ifPresentOrElse(sect -> ModNetwork.sendSectData(player, sect),
                                () -> ModNetwork.sendEmptySectData(player));
            });
        });
        ctx.setPacketHandled(true);
    }
}
