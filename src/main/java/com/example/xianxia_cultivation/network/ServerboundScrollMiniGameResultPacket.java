/*
 * Reports how a scroll mini-game session ended on the client: the challenge type, the session id,
 * the outcome and the sequence the player typed. The server-thread handler passes all four to
 * TechniqueChallengeManager.resolve.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.technique.TechniqueChallengeManager;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundScrollMiniGameResultPacket(
        TechniqueChallengeType type,
        UUID sessionId,
        Outcome outcome,
        String enteredSequence
) {
    public enum Outcome { SUCCESS, FAILED, ABANDONED }

    public static void encode(ServerboundScrollMiniGameResultPacket pkt, FriendlyByteBuf buf) {
        buf.m_130068_(pkt.type);
        buf.m_130077_(pkt.sessionId);
        buf.m_130068_(pkt.outcome);
        // The limit of 16 here and in decode bounds the entered sequence, and the two must change
        // together.
        buf.m_130072_(pkt.enteredSequence, 16);
    }

    public static ServerboundScrollMiniGameResultPacket decode(FriendlyByteBuf buf) {
        // Reads in exactly the order encode writes: type, session id, outcome, sequence.
        return new ServerboundScrollMiniGameResultPacket(
                buf.m_130066_(TechniqueChallengeType.class),
                buf.m_130259_(),
                buf.m_130066_(Outcome.class),
                buf.m_130136_(16)
        );
    }

    public static void handle(ServerboundScrollMiniGameResultPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player != null) {
                // resolve takes the session id before the type, unlike the record's field order.
                TechniqueChallengeManager.resolve(player, pkt.sessionId, pkt.type, pkt.outcome, pkt.enteredSequence);
            }
        });
        c.setPacketHandled(true);
    }
}
