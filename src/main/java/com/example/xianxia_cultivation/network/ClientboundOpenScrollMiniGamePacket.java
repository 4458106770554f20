package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S→C: Open the scroll mini-game for a specific technique challenge session.
 *
 * @param type      Which technique challenge is being attempted.
 * @param sessionId Unique session ID.
 * @param sequence  The key sequence the player must reproduce (up to 16 chars).
 * @param attempts  Attempt count for this session.
 */
public record ClientboundOpenScrollMiniGamePacket(TechniqueChallengeType type,
                                                   UUID sessionId,
                                                   String sequence,
                                                   int attempts) {

    /**
     * The wire format is type, session, sequence, attempts in that order. Decode reads the same
     * order because the bytes carry no field names.
     */
    public static void encode(ClientboundOpenScrollMiniGamePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
        buf.m_130077_(msg.sessionId);
        // This 16 must equal the 16 passed in decode, matching the sequence limit in the record
        // comment.
        buf.m_130072_(msg.sequence, 16);
        buf.m_130130_(msg.attempts);
    }

    public static ClientboundOpenScrollMiniGamePacket decode(FriendlyByteBuf buf) {
        return new ClientboundOpenScrollMiniGamePacket(
                buf.m_130066_(TechniqueChallengeType.class),
                buf.m_130259_(),
                buf.m_130136_(16),
                buf.m_130242_());
    }

    public static void handle(ClientboundOpenScrollMiniGamePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The parameter-type array must list the handler's parameter types in the same order as
        // the arguments after it. Renaming the class or method string breaks only at runtime.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "openScrollMiniGame", new Class<?>[]{TechniqueChallengeType.class, UUID.class, String.class, int.class}, msg.type, msg.sessionId, msg.sequence, msg.attempts)));
        context.setPacketHandled(true);
    }
}
