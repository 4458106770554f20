/*
 * Tells the client to show a Dao gain: encode writes a single double and decode reads it back.
 * handle then passes that amount to showDaoGain on ClientPacketHandlers on the client main thread,
 * with double.class naming the parameter type.
 */
package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent server→client so the client can show a Dao gain of the given amount.
 */
public record ClientboundDaoGainPacket(double amount) {

    public static void encode(ClientboundDaoGainPacket msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.amount);
    }

    public static ClientboundDaoGainPacket decode(FriendlyByteBuf buf) {
        return new ClientboundDaoGainPacket(buf.readDouble());
    }

    public static void handle(ClientboundDaoGainPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "showDaoGain", new Class<?>[]{double.class}, msg.amount())));
        // The message is marked handled straight away, while the queued client call runs later on
        // the main thread and only on the physical client.
        context.setPacketHandled(true);
    }
}
