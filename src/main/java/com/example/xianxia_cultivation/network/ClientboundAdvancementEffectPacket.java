package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent server→client when a player advances a stage or a major realm, so the clients tracking
 * them play the effect at the given position in the player's aura colour.
 */
public record ClientboundAdvancementEffectPacket(EffectType type, double x, double y, double z, int auraColorRgb) {
    /**
     * Goes on the wire as an enum, so reordering the constants changes what a peer decodes.
     */
    public enum EffectType { STAGE_UP, MAJOR_REALM_UP }

    public static void encode(ClientboundAdvancementEffectPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeInt(msg.auraColorRgb);
    }

    public static ClientboundAdvancementEffectPacket decode(FriendlyByteBuf buf) {
        return new ClientboundAdvancementEffectPacket(buf.m_130066_(EffectType.class), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    public static void handle(ClientboundAdvancementEffectPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "addAdvancementEffect", new Class<?>[]{ClientboundAdvancementEffectPacket.class}, msg)));
        context.setPacketHandled(true);
    }
}
