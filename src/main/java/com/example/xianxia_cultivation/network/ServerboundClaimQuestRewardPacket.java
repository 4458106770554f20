/*
 * Serverbound request that claims the reward for whatever quest the server has recorded for the
 * sender. The packet carries no data, so encode and decode are no-ops and the quest id is never
 * taken from the client. The handler queues the claim on the main thread, reads the current quest
 * id from the sender's cultivation capability, and passes it to the quest manager.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.common.CultivationQuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Claims the reward of the sender's current quest.
 */
public record ServerboundClaimQuestRewardPacket() {
    /**
     * Writes nothing, and decode reads nothing; the two must stay matched or later bytes in the
     * buffer would be misread.
     */
    public static void encode(ServerboundClaimQuestRewardPacket packet, FriendlyByteBuf buffer) {
    }

    /**
     * A new empty record each time, since there is no state to restore.
     */
    public static ServerboundClaimQuestRewardPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundClaimQuestRewardPacket();
    }

    /**
     * Runs on the network thread, so the real work is deferred with enqueueWork and only the
     * handled flag is set here.
     */
    public static void handle(ServerboundClaimQuestRewardPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Forge runs queued work on the main server thread, where reading capabilities and
        // granting rewards can happen without racing the game tick.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only a packet that arrives with no sending player takes this branch; it is dropped
            // silently.
            if (player == null) {
                return;
            }
            // If the capability is absent nothing happens, and the quest id is read at claim time,
            // so a quest change before this runs is what gets claimed.
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data ->
                    CultivationQuestManager.claimReward(player, data.getCurrentQuestId()));
        });
        // Marked handled at once, before the queued claim has run.
        context.setPacketHandled(true);
    }
}
