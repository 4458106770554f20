/*
 * Handles a client request to unlock one sect perk on the server. After queuing the work onto the
 * main thread, handle checks the sender's rank twice: first in the player's own cultivation data,
 * then in the sect record. Only when the unlock reports a change does it call m_77762_ on the
 * manager and push updated player and sect data back to clients.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.common.CultivationAttributes;
import com.example.xianxia_cultivation.sect.SectManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundUnlockSectPerkPacket(ServerboundUnlockSectPerkPacket.Perk perk) {
    public enum Perk {
        QI_REGEN,
        DEFENSE
    }

    public static void encode(ServerboundUnlockSectPerkPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.perk);
    }

    public static ServerboundUnlockSectPerkPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundUnlockSectPerkPacket(buffer.m_130066_(Perk.class));
    }

    public static void handle(ServerboundUnlockSectPerkPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                // An early check against the rank stored on the player; the rank the sect itself
                // keeps for this player, checked below, must also allow it.
                if (!data.getSectRank().canManagePerks()) {
                    return;
                }
                SectManager manager = SectManager.get(player.m_284548_());
                manager.getSect(data.getCurrentSect()).ifPresent(sect -> {
                    if (!sect.getRank(player.m_20148_()).canManagePerks()) {
                        return;
                    }
                    // A switch expression over the enum must cover every Perk, so adding a
                    // constant forces a new case here.
                    boolean changed = switch (packet.perk) {
                        case QI_REGEN -> sect.unlockQiRegenBuff();
                        case DEFENSE -> sect.unlockDefenseBuff();
                    };
                    // When the unlock method returns false, nothing is marked on the manager and
                    // nothing is sent.
                    if (changed) {
                        manager.m_77762_();
                        // The defense perk affects attribute modifiers, so they are reapplied
                        if (packet.perk == Perk.DEFENSE) {
                            CultivationAttributes.applyEffectiveModifiers(player, data);
                        }
                        // Player data is synced before the sect data; both go out only after the
                        // manager update above.
                        ModNetwork.syncToTrackingAndSelf(player);
                        ModNetwork.sendSectData(player, sect);
                    }
                });
            });
        });
        context.setPacketHandled(true);
    }
}
