/*
 * Handles a client request to inspect a wandering cultivator by entity id. On the server thread,
 * handle checks that the sender is a cultivator and that the id resolves to a WanderingCultivator
 * within range. It then compares realms with isMobStronger and passes the label from
 * inspectionName to the cultivator's showInspectionName.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.content.WanderingCultivator;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundInspectEntityPacket(int entityId) {
    /**
     * Stored squared, 36 × 36 = 1296, and compared directly with the m_20280_ result for the
     * entity; any value above 1296 ends the handler with no reply.
     */
    private static final double MAX_INSPECT_DISTANCE_SQR = 36.0 * 36.0;

    public static void encode(ServerboundInspectEntityPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
    }

    public static ServerboundInspectEntityPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundInspectEntityPacket(buffer.m_130242_());
    }

    public static void handle(ServerboundInspectEntityPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context context = ctxSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A sender without the capability counts as a non-cultivator through orElse(false), so
            // the packet is dropped before any entity lookup.
            if (player == null || !player.getCapability(CultivationProvider.CULTIVATION)
                    .map(ICultivationData::isCultivator)
                    .orElse(false)) {
                return;
            }

            Entity entity = player.m_284548_().m_6815_(packet.entityId);
            // An id that resolves to null or to any other entity type fails the instanceof; the
            // pattern binding supplies the typed cultivator used below.
            if (!(entity instanceof WanderingCultivator cultivator) || entity.m_20280_(player) > MAX_INSPECT_DISTANCE_SQR) {
                return;
            }

            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                if (!data.isCultivator()) {
                    return;
                }
                // A tie in both realm and stage counts as not stronger, so the player sees the
                // real realm and stage.
                boolean higher = isMobStronger(cultivator.getCultivationRealm(), cultivator.getCultivationStage(),
                        data.getRealm(), data.getCultivationStage());
                cultivator.showInspectionName(inspectionName(cultivator, higher));
            });
        });
        context.setPacketHandled(true);
    }

    /**
     * When higher is true, the realm and stage are replaced by "[ ? ? ? ]" and only that part gets
     * DARK_PURPLE. Otherwise the realm key and stage number are appended and BLUE is applied to
     * the whole built label.
     */
    private static Component inspectionName(WanderingCultivator cultivator, boolean higher) {
        if (higher) {
            return Component.m_237115_("entity.xianxia_cultivation.wandering_cultivator")
                    .m_7220_(Component.m_237113_(" - "))
                    .m_7220_(Component.m_237113_("[ ? ? ? ]").m_130940_(ChatFormatting.DARK_PURPLE));
        }
        return Component.m_237115_("entity.xianxia_cultivation.wandering_cultivator")
                .m_7220_(Component.m_237113_(" - "))
                .m_7220_(Component.m_237115_(cultivator.getCultivationRealm().getTranslationKey()))
                .m_7220_(Component.m_237113_(" " + cultivator.getCultivationStage()))
                .m_130940_(ChatFormatting.BLUE);
    }

    /**
     * Realm order comes from getCommandId and decides alone when the ids differ; stage counts only
     * within one realm. Example: mob id 3 stage 1 against player id 2 stage 9 gives true, while
     * equal ids with both at stage 4 gives false.
     */
    private static boolean isMobStronger(CultivationRealm mobRealm, int mobStage, CultivationRealm playerRealm, int playerStage) {
        int mobRealmId = mobRealm.getCommandId();
        int playerRealmId = playerRealm.getCommandId();
        if (mobRealmId != playerRealmId) {
            return mobRealmId > playerRealmId;
        }
        return mobStage > playerStage;
    }
}
