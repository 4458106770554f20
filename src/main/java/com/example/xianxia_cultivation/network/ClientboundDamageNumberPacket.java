/*
 * Carries one hit's amount, position and critical flag from server to client. Encode and decode
 * fix the byte layout, and handle hands the message to the client handler on the main thread.
 */
package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent server→client so the client shows a floating damage number at the given position.
 */
public record ClientboundDamageNumberPacket(float amount, double x, double y, double z, boolean critical) {

    /**
     * Amount, position and critical flag in that order; decode reads the same order.
     */
    public static void encode(ClientboundDamageNumberPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.amount);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeBoolean(msg.critical);
    }

    public static ClientboundDamageNumberPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads run in the write order; swapping
        // any two would shift every following field.
        return new ClientboundDamageNumberPacket(buf.readFloat(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean());
    }

    public static void handle(ClientboundDamageNumberPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Queued onto the main thread, and on a dedicated server the client branch does nothing,
        // so the reflective lookup never happens there.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "addDamageNumber", new Class<?>[]{ClientboundDamageNumberPacket.class}, msg)));
        context.setPacketHandled(true);
    }
}
