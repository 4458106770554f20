/*
 * Handles sect member management: the client names an action, a sect and a target player. The
 * sender is checked twice, first against the cached rank and sect name in their capability, then
 * against the rank the Sect itself records, before dispatch to invite, promote or kick. Each of
 * those edits the Sect's members, updates the target's capability, calls m_77762_ on the
 * SectManager and pushes capability and sect data to the players involved.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.common.CultivationAttributes;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundSectManagementPacket(Action action, String sectName, String targetPlayerName) {
    public enum Action { INVITE, PROMOTE, KICK }

    public static void encode(ServerboundSectManagementPacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.action);
        // The limits 32 and 16 are mirrored in decode, which reads the fields back in the same
        // order: action, sect name, target name.
        buf.m_130072_(pkt.sectName, 32);
        buf.m_130072_(pkt.targetPlayerName, 16);
    }

    public static ServerboundSectManagementPacket decode(FriendlyByteBuf buf) {
        return new ServerboundSectManagementPacket(buf.m_130066_(Action.class), buf.m_130136_(32), buf.m_130136_(16));
    }

    public static void handle(ServerboundSectManagementPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sender = c.getSender();
            if (sender == null) {
                return;
            }
            // A missing or blank target name is dropped before any capability or player lookup.
            if (pkt.targetPlayerName == null || pkt.targetPlayerName.isBlank()) {
                return;
            }
            sender.getCapability(CultivationProvider.CULTIVATION).ifPresent(senderData -> {
                // The packet's sect name must equal the sender's own sect name, ignoring case, so
                // a sender can act only on their own sect; a sender with no sect fails the isBlank
                // test.
                if (!senderData.getSectRank().canManageMembers()
                        || senderData.getCurrentSect().isBlank()
                        || !senderData.getCurrentSect().equalsIgnoreCase(pkt.sectName)) {
                    return;
                }
                ServerPlayer target = sender.m_20194_().m_6846_().m_11255_(pkt.targetPlayerName);
                // An offline or unknown target gets a message instead of a silent drop.
                if (target == null) {
                    sender.m_5661_(Component.m_237115_("message.xianxia_cultivation.sect_target_offline"), true);
                    return;
                }
                SectManager manager = SectManager.get(sender.m_284548_());
                // The lookup uses the sender's stored name rather than the packet's; the check
                // above has already tied the two together.
                manager.getSect(senderData.getCurrentSect()).ifPresent(sect -> {
                    // Re-check permission against the sect's own record, not the cached rank
                    SectRank senderRank = sect.getRank(sender.m_20148_());
                    if (!senderRank.canManageMembers()) {
                        return;
                    }
                    // Writes the sect's record back into the cached rank before acting, so a stale
                    // cached rank is corrected even if the chosen action then refuses.
                    senderData.setSectRank(senderRank);
                    if (pkt.action == Action.INVITE) {
                        invite(sender, target, manager, sect);
                    } else if (pkt.action == Action.PROMOTE) {
                        promote(sender, target, manager, sect);
                    } else if (pkt.action == Action.KICK) {
                        kick(sender, target, manager, sect);
                    }
                });
            });
        });
        c.setPacketHandled(true);
    }

    /**
     * Adds the target straight into the sect as OUTER_DISCIPLE, with no acceptance step. A target
     * already in any sect is refused with a message, and this includes the sender themself, since
     * the sender must have a sect to get this far.
     */
    private static void invite(ServerPlayer sender, ServerPlayer target, SectManager manager, Sect sect) {
        target.getCapability(CultivationProvider.CULTIVATION).ifPresent(targetData -> {
            if (!targetData.getCurrentSect().isBlank()) {
                sender.m_5661_(Component.m_237115_("message.xianxia_cultivation.sect_target_has_sect"), true);
                return;
            }
            sect.setMember(target.m_20148_(), SectRank.OUTER_DISCIPLE);
            targetData.setCurrentSect(sect.getSectName());
            targetData.setSectRank(SectRank.OUTER_DISCIPLE);
            targetData.transferPendingSectContribution();
            manager.m_77762_();
            ModNetwork.syncToTrackingAndSelf(target);
            ModNetwork.syncToTrackingAndSelf(sender);
            ModNetwork.sendSectData(sender, sect);
            ModNetwork.sendSectData(target, sect);
            target.m_5661_(Component.m_237110_("message.xianxia_cultivation.sect_joined", sect.getSectName()), true);
        });
    }

    /**
     * Raises the target one step with promoted(). It refuses self-promotion, a target outside the
     * sect, a target with no recorded rank, a rank whose promoted() is itself, and any step to
     * PATRIARCH. A non-PATRIARCH sender may only promote into a rank of lower authority than their
     * own: with sender authority 3, a new rank of authority 3 is refused.
     */
    private static void promote(ServerPlayer sender, ServerPlayer target, SectManager manager, Sect sect) {
        if (!isSameSect(target, sect.getSectName()) || sender.m_20148_().equals(target.m_20148_())) {
            return;
        }
        SectRank oldRank = sect.getRank(target.m_20148_());
        SectRank newRank = oldRank.promoted();
        SectRank senderRank = sect.getRank(sender.m_20148_());
        if (oldRank == SectRank.NONE || newRank == oldRank || newRank == SectRank.PATRIARCH) {
            return;
        }
        if (senderRank != SectRank.PATRIARCH && newRank.getAuthority() >= senderRank.getAuthority()) {
            return;
        }
        sect.setMember(target.m_20148_(), newRank);
        target.getCapability(CultivationProvider.CULTIVATION).ifPresent(targetData -> {
            targetData.setSectRank(newRank);
            manager.m_77762_();
            ModNetwork.syncToTrackingAndSelf(target);
            ModNetwork.sendSectData(sender, sect);
            ModNetwork.sendSectData(target, sect);
            target.m_5661_(Component.m_237110_("message.xianxia_cultivation.sect_promoted",
                    Component.m_237115_(newRank.getTranslationKey())), true);
        });
    }

    /**
     * Removes a fellow member whose recorded authority is strictly below the sender's. Self-kicks,
     * targets outside the sect and PATRIARCH targets are refused silently; ranks come from the
     * sect record, while the membership test compares cached sect names.
     */
    private static void kick(ServerPlayer sender, ServerPlayer target, SectManager manager, Sect sect) {
        SectRank senderRank = sect.getRank(sender.m_20148_());
        SectRank targetRank = sect.getRank(target.m_20148_());
        if (!isSameSect(target, sect.getSectName()) || sender.m_20148_().equals(target.m_20148_())
                || targetRank == SectRank.PATRIARCH || targetRank.getAuthority() >= senderRank.getAuthority()) {
            return;
        }
        sect.removeMember(target.m_20148_());
        target.getCapability(CultivationProvider.CULTIVATION).ifPresent(targetData -> {
            targetData.setCurrentSect("");
            targetData.setSectRank(SectRank.NONE);
            // Runs after the sect and rank are cleared, so the modifiers are computed from the
            // target's post-kick data.
            CultivationAttributes.applyEffectiveModifiers(target, targetData);
            manager.m_77762_();
            ModNetwork.syncToTrackingAndSelf(target);
            // The kicked target gets the empty sect view, while the sender gets the sect's data
            // without the target.
            ModNetwork.sendEmptySectData(target);
            ModNetwork.sendSectData(sender, sect);
            target.m_5661_(Component.m_237110_("message.xianxia_cultivation.sect_kicked", sect.getSectName()), true);
        });
    }

    /**
     * Compares the player's cached sect name with the given one, ignoring case; a player without
     * the capability counts as not in the sect.
     */
    private static boolean isSameSect(ServerPlayer player, String sectName) {
        return player.getCapability(CultivationProvider.CULTIVATION)
                .map(data -> data.getCurrentSect().equalsIgnoreCase(sectName))
                .orElse(false);
    }
}
