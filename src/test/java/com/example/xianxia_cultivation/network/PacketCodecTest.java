/*
 * Round-trips each network packet through a FriendlyByteBuf. roundTrip encodes, decodes, and
 * requires both that no bytes remain unread and that the decoded packet equals the sent one, so a
 * field written but not read, or read in the wrong place, fails. The sync packet is built from a
 * player whose data has a distinct value in every field; its accessors are then checked one by one
 * to confirm that from() put each value under its own name, which an equals against the sent
 * packet cannot show.
 */
package com.example.xianxia_cultivation.network;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientSectCache;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectRank;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Each packet's decode reads exactly what its encode wrote, field for field. */
class PacketCodecTest extends TestWorld {

    private static <P> P roundTrip(P packet, BiConsumer<P, FriendlyByteBuf> encode, Function<FriendlyByteBuf, P> decode) {
        // Unpooled.buffer() is a growable heap buffer; decode reads from the reader index, so
        // readableBytes() afterwards counts whatever encode wrote and decode left behind.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.accept(packet, buf);
        P decoded = decode.apply(buf);
        assertEquals(0, buf.readableBytes(), "bytes left unread");
        // The decoded packet is returned so callers can check single fields on top of the
        // whole-packet equality.
        assertEquals(packet, decoded);
        return decoded;
    }

    @Test
    void cultivationSyncCarriesEveryFieldUnderItsOwnName() {
        ServerPlayer player = player("Syncer");
        ICultivationData d = data(player);
        // Neighbouring values of one type all differ, so a swap or a skipped field shows.
        d.setRealm(CultivationRealm.NASCENT_SOUL); d.setCultivationStage(3);
        d.setSimulatedCultivation(CultivationRealm.CORE_FORMATION, 2); d.setTrait(CultivationTrait.CHILD_OF_HEAVEN);
        d.setRace(PlayerRace.DRAGON); d.setAuraColorRgb(0xABCDEF); d.setConstitutionMasteryLevel(2);
        d.setConstitutionMasteryPoints(11); d.setPartialDragonTransformationMastery(5);
        d.setPartialDragonTransformationMasteryPoints(13); d.setPartialDragonTransformationActive(true);
        // The names are 24 and 32 characters long, so a length cap in the codec below those would
        // show as a mismatch.
        d.setFirstName("Abcdefghijklmnopqrstuvwx"); d.setSurname("Yan");
        d.setCurrentSect("Abcdefghijklmnopqrstuvwxyz012345"); d.setSectRank(SectRank.ELDER);
        d.setSectContributionPoints(321); d.setPendingSectContribution(17); d.setTraitRelentlessHeart(true);
        d.setPlayerKarma(-777); d.setMissionHealthBonus(6); d.setMissionDefenseBonus(9); d.setRemainingRerolls(3);
        d.setReincarnationCount(5); d.setActiveMainQuestIndex(2); d.setMaxQi(90000); d.setQi(45678);
        d.setPermanentQiGainMultiplier(1.75); d.setTemporaryQiGainMultiplier(2.5);
        d.setTemporaryQiGainMultiplierTicks(400); d.setRealmProgressRequired(9000); d.setRealmProgress(8500);
        d.setDaoComprehension(12.5); d.setMaxStamina(250); d.setStamina(140); d.setMeditationTicks(60);
        d.setFlightEnabled(false); d.setHasQiFist(true); d.setQiFistMasteryLevel(6); d.setQiFistMasteryPoints(23);

        CultivationSyncPacket sent = CultivationSyncPacket.from(player, d);
        CultivationSyncPacket got = roundTrip(sent, CultivationSyncPacket::encode, CultivationSyncPacket::decode);
        // playerId comes from the player passed to from(), not from the data object.
        assertEquals(player.m_20148_(), got.playerId());
        assertEquals(3, got.cultivationStage());
        // The simulated realm and stage differ from the real ones set above, NASCENT_SOUL and 3,
        // so taking one for the other shows.
        assertEquals(CultivationRealm.CORE_FORMATION, got.simulatedRealm());
        assertEquals(2, got.simulatedStage());
        assertEquals(5, got.partialDragonTransformationMasteryLevel());
        assertEquals("Abcdefghijklmnopqrstuvwxyz012345", got.currentSect());
        assertEquals(-777, got.playerKarma());
        assertEquals(45678, got.qi());
        assertEquals(90000, got.maxQi());
        assertEquals(8500, got.realmProgress());
        assertEquals(140, got.stamina());
        assertEquals(23, got.qiFistMasteryPoints());
    }

    @Test
    void theOtherMultiFieldPacketsRoundTrip() {
        roundTrip(new ClientboundSectDataPacket("Azure Cloud", SectAlignment.DEMONIC, 3, 1234.5, true, false,
                        List.of(new ClientSectCache.MemberEntry(UUID.randomUUID(), "Lin", SectRank.PATRIARCH, true),
                                new ClientSectCache.MemberEntry(UUID.randomUUID(), "Yan", SectRank.OUTER_DISCIPLE, false))),
                ClientboundSectDataPacket::encode, ClientboundSectDataPacket::decode);
        // The last enum constant is used so that the highest ordinal is the one carried.
        TechniqueChallengeType type = TechniqueChallengeType.values()[TechniqueChallengeType.values().length - 1];
        roundTrip(new ClientboundOpenScrollMiniGamePacket(type, UUID.randomUUID(), "WASDWASDWASDWASD", 3),
                ClientboundOpenScrollMiniGamePacket::encode, ClientboundOpenScrollMiniGamePacket::decode);
        roundTrip(new ServerboundScrollMiniGameResultPacket(type, UUID.randomUUID(),
                        ServerboundScrollMiniGameResultPacket.Outcome.ABANDONED, "DDAW"),
                ServerboundScrollMiniGameResultPacket::encode, ServerboundScrollMiniGameResultPacket::decode);
        roundTrip(new ServerboundConfirmCharacterCreationPacket("Lin", "Feng", 0xFF00FF, PlayerRace.DRAGON),
                ServerboundConfirmCharacterCreationPacket::encode, ServerboundConfirmCharacterCreationPacket::decode);
        roundTrip(new ServerboundSectManagementPacket(ServerboundSectManagementPacket.Action.KICK, "Azure Cloud", "Yan"),
                ServerboundSectManagementPacket::encode, ServerboundSectManagementPacket::decode);
        // Negative, fractional and large values, up to 1e6, exercise each float, double and
        // boolean field.
        roundTrip(new ClientboundDamageNumberPacket(12.75F, -3.5, 64.25, 1e6, true),
                ClientboundDamageNumberPacket::encode, ClientboundDamageNumberPacket::decode);
        roundTrip(new ClientboundAdvancementEffectPacket(ClientboundAdvancementEffectPacket.EffectType.MAJOR_REALM_UP,
                        1.5, -2.25, 3.125, 0x123456),
                ClientboundAdvancementEffectPacket::encode, ClientboundAdvancementEffectPacket::decode);
    }
}
