/*
 * Buys a sect pavilion offering named by a string id. On the server thread it resolves the
 * offering, the sender's sect and the rank that sect records, then spends contribution points,
 * gives the item and syncs capability and sect data. A failed step stops the chain, some with an
 * action-bar message and some silently.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectPavilion;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundPurchaseSectPavilionPacket(String offeringId) {
    public static void encode(ServerboundPurchaseSectPavilionPacket pkt, FriendlyByteBuf buf) {
        // The 48 here must match the limit passed in decode, or an id accepted by one side could
        // be refused by the other.
        buf.m_130072_(pkt.offeringId, 48);
    }

    public static ServerboundPurchaseSectPavilionPacket decode(FriendlyByteBuf buf) {
        return new ServerboundPurchaseSectPavilionPacket(buf.m_130136_(48));
    }

    public static void handle(ServerboundPurchaseSectPavilionPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                return;
            }
            // An unknown offering id ends the handler with no message.
            SectPavilion.Offering offering = SectPavilion.find(pkt.offeringId).orElse(null);
            if (offering == null) {
                return;
            }
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                SectManager sectManager = SectManager.get(player.m_284548_());
                // A player whose stored sect name is not found by SectManager gets no reply at
                // all.
                sectManager.getSect(data.getCurrentSect()).ifPresent(sect -> {
                    // The sect's own record of the rank is trusted over the player's cached rank
                    SectRank rank = sect.getRank(player.m_20148_());
                    // NONE is rejected whatever isAtLeast says, so a player missing from the
                    // sect's member record cannot buy anything.
                    if (rank == SectRank.NONE || !rank.isAtLeast(offering.getMinimumRank())) {
                        player.m_5661_(Component.m_237110_("message.xianxia_cultivation.sect_pavilion_rank_required",
                                Component.m_237115_(offering.getMinimumRank().getTranslationKey())), true);
                        return;
                    }
                    // Points are spent before the item is created, so a false return leaves both
                    // the balance and the inventory unchanged.
                    if (!data.spendSectContributionPoints(offering.getContributionCost())) {
                        player.m_5661_(Component.m_237115_("message.xianxia_cultivation.sect_pavilion_insufficient_contribution"), true);
                        return;
                    }
                    // Copies the rank the sect holds into the capability, so the sync below sends
                    // the corrected rank.
                    data.setSectRank(rank);

                    ItemStack stack = new ItemStack(offering.getItem());
                    // When the inventory add returns false, the same stack is handed to m_36176_.
                    if (!player.m_150109_().m_36054_(stack)) {
                        player.m_36176_(stack, false);
                    }
                    ModNetwork.syncToTrackingAndSelf(player);
                    ModNetwork.sendSectData(player, sect);
                    player.m_5661_(Component.m_237110_("message.xianxia_cultivation.sect_pavilion_purchase",
                            offering.getItem().m_41466_()), true);
                });
            });
        });
        ctx.setPacketHandled(true);
    }
}
