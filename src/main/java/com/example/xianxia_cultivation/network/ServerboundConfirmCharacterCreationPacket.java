/*
 * Carries the character-creation choices (first name, surname, aura colour and race) from client
 * to server and hands them to CommonForgeEvents.confirmCharacterCreation. encode and decode must
 * keep the same field order and the same cap of 24 for both names. handle defers the actual work
 * to the server thread.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.common.CommonForgeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundConfirmCharacterCreationPacket(String firstName, String surname, int auraColorRgb, PlayerRace race) {
    /**
     * This field order is the wire order that decode expects: first name, surname, aura colour as
     * a raw int, then race.
     */
    public static void encode(ServerboundConfirmCharacterCreationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130072_(packet.firstName, 24);
        buffer.m_130072_(packet.surname, 24);
        buffer.writeInt(packet.auraColorRgb);
        buffer.m_130068_(packet.race);
    }

    public static ServerboundConfirmCharacterCreationPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundConfirmCharacterCreationPacket(buffer.m_130136_(24), buffer.m_130136_(24), buffer.readInt(), buffer.m_130066_(PlayerRace.class));
    }

    /**
     * enqueueWork moves the call onto the main server thread. setPacketHandled runs at once,
     * before that work, and when the sender is null nothing is applied.
     */
    public static void handle(ServerboundConfirmCharacterCreationPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                CommonForgeEvents.confirmCharacterCreation(player, packet.firstName, packet.surname, packet.auraColorRgb, packet.race);
            }
        });
        context.setPacketHandled(true);
    }
}
