/*
 * Encode writes no bytes and decode reads none, so the message acts only as a signal; handle calls
 * the client's screen opener through reflection on the main thread.
 */
package com.example.xianxia_cultivation.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. Receiving it opens the character creation screen on the client.
 */
public record ClientboundOpenTalentRollScreenPacket() {
    public static void encode(ClientboundOpenTalentRollScreenPacket msg, FriendlyByteBuf buf) {
    }

    public static ClientboundOpenTalentRollScreenPacket decode(FriendlyByteBuf buf) {
        return new ClientboundOpenTalentRollScreenPacket();
    }

    public static void handle(ClientboundOpenTalentRollScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "openTalentRollScreen", new Class<?>[0])));
        // Marked handled at once, while the queued work runs later on the main thread.
        context.setPacketHandled(true);
    }
}
