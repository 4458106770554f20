/*
 * Lets a client move some of its own Qi into its sect's vault. The handler clamps the request to
 * the Qi the player holds and does nothing when no sect matches the player's current sect name.
 * Otherwise it subtracts the Qi from the player, adds it to the sect, and resends both the player
 * data and the sect data.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.sect.SectManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundDonateSectQiPacket(int amount) {
    public static void encode(ServerboundDonateSectQiPacket packet, FriendlyByteBuf buffer) {
        // The amount is written and read with a matching pair of calls, so encode and decode must
        // change together.
        buffer.m_130130_(packet.amount);
    }

    public static ServerboundDonateSectQiPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundDonateSectQiPacket(buffer.m_130242_());
    }

    public static void handle(ServerboundDonateSectQiPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Zero and negative amounts are rejected before any data is read, so a request can
            // never add Qi to the player.
            if (player == null || packet.amount <= 0) {
                return;
            }
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                // Example: a request of 500 while holding 120 Qi gives a donation of 120, while
                // holding 0 Qi gives 0 and the next check ends the request.
                int donation = Math.min(packet.amount, data.getQi());
                if (donation <= 0) {
                    return;
                }
                SectManager manager = SectManager.get(player.m_284548_());
                // Qi is deducted only inside this lambda, so a player whose current sect name
                // finds no sect keeps all their Qi.
                manager.getSect(data.getCurrentSect()).ifPresent(sect -> {
                    data.setQi(data.getQi() - donation);
                    // Realm progress is set to the new Qi total, which keeps the two values equal
                    // after a donation.
                    data.setRealmProgress(data.getQi());
                    sect.addQi(donation);
                    manager.m_77762_();
                    ModNetwork.syncToTrackingAndSelf(player);
                    ModNetwork.sendSectData(player, sect);
                });
            });
        });
        context.setPacketHandled(true);
    }
}
