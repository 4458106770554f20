/*
 * Carries a shake duration in ticks and a magnitude to the client. There, startSuppressionShake on
 * ClientPacketHandlers receives both values on the main thread.
 */
package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundScreenShakePacket(int durationTicks, float magnitude) {
    public static void encode(ClientboundScreenShakePacket msg, FriendlyByteBuf buf) {
        // Duration is written before magnitude, and decode must read them in that order, since the
        // buffer carries no field names.
        buf.m_130130_(msg.durationTicks);
        buf.writeFloat(msg.magnitude);
    }

    public static ClientboundScreenShakePacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the duration is read before the
        // float, matching the write order in encode.
        return new ClientboundScreenShakePacket(buf.m_130242_(), buf.readFloat());
    }

    public static void handle(ClientboundScreenShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "startSuppressionShake", new Class<?>[]{int.class, float.class}, msg.durationTicks(), msg.magnitude())));
        context.setPacketHandled(true);
    }
}
