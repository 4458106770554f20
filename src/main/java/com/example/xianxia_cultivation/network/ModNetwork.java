/*
 * Defines the mod's single Forge network channel, registers each message type on it with that
 * type's encode, decode and handle methods, and offers static helpers that build and send each
 * message. Server-side helpers take a ServerPlayer or LivingEntity and choose a PacketDistributor
 * target: either one player, or the entity plus every client tracking it. Client-side helpers send
 * straight to the server with sendToServer. Every helper goes through the same CHANNEL, so
 * register must run before any of them is used.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientSectCache;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Version string exchanged when a connection is made. Both accept predicates compare it with
     * equals, so a client and server holding different values cannot connect. That is what keeps a
     * changed wire layout or registration order from reaching an older peer.
     */
    private static final String PROTOCOL = "30";
    /**
     * The supplier gives this side's version, and the two predicates judge the remote client's and
     * the remote server's versions. Because equals is used, only an exact string match is
     * accepted, with no range or wildcard.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("xianxia_cultivation", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Holds only static members, and the private constructor keeps the class from being
     * instantiated.
     */
    private ModNetwork() {
    }

    /**
     * Assigns discriminators 0 through 31 in call order, one per message class. The id sent on the
     * wire is the position in this list, so client and server must run the same sequence, and
     * inserting or reordering a line shifts every later id. A new message appended at the end
     * leaves existing ids unchanged. Each entry pairs the class with its own encode, decode and
     * handle, and Forge calls handle when a message arrives.
     */
    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, CultivationSyncPacket.class, CultivationSyncPacket::encode, CultivationSyncPacket::decode, CultivationSyncPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundQiGatheringPacket.class, ServerboundQiGatheringPacket::encode, ServerboundQiGatheringPacket::decode, ServerboundQiGatheringPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundBreakthroughPacket.class, ServerboundBreakthroughPacket::encode, ServerboundBreakthroughPacket::decode, ServerboundBreakthroughPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundDamageNumberPacket.class, ClientboundDamageNumberPacket::encode, ClientboundDamageNumberPacket::decode, ClientboundDamageNumberPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundAdvancementEffectPacket.class, ClientboundAdvancementEffectPacket::encode, ClientboundAdvancementEffectPacket::decode, ClientboundAdvancementEffectPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundOpenTalentRollScreenPacket.class, ClientboundOpenTalentRollScreenPacket::encode, ClientboundOpenTalentRollScreenPacket::decode, ClientboundOpenTalentRollScreenPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundRollTalentPacket.class, ServerboundRollTalentPacket::encode, ServerboundRollTalentPacket::decode, ServerboundRollTalentPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundRerollAttributePacket.class, ServerboundRerollAttributePacket::encode, ServerboundRerollAttributePacket::decode, ServerboundRerollAttributePacket::handle);
        CHANNEL.registerMessage(id++, ServerboundRequestCultivationSyncPacket.class, ServerboundRequestCultivationSyncPacket::encode, ServerboundRequestCultivationSyncPacket::decode, ServerboundRequestCultivationSyncPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundConfirmAwakeningPacket.class, ServerboundConfirmAwakeningPacket::encode, ServerboundConfirmAwakeningPacket::decode, ServerboundConfirmAwakeningPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundPowerConcealmentPacket.class, ServerboundPowerConcealmentPacket::encode, ServerboundPowerConcealmentPacket::decode, ServerboundPowerConcealmentPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundClaimQuestRewardPacket.class, ServerboundClaimQuestRewardPacket::encode, ServerboundClaimQuestRewardPacket::decode, ServerboundClaimQuestRewardPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundResolveMissionRewardPacket.class, ServerboundResolveMissionRewardPacket::encode, ServerboundResolveMissionRewardPacket::decode, ServerboundResolveMissionRewardPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundMissionActionPacket.class, ServerboundMissionActionPacket::encode, ServerboundMissionActionPacket::decode, ServerboundMissionActionPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundSuppressionActionPacket.class, ServerboundSuppressionActionPacket::encode, ServerboundSuppressionActionPacket::decode, ServerboundSuppressionActionPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundScreenShakePacket.class, ClientboundScreenShakePacket::encode, ClientboundScreenShakePacket::decode, ClientboundScreenShakePacket::handle);
        CHANNEL.registerMessage(id++, ClientboundDaoGainPacket.class, ClientboundDaoGainPacket::encode, ClientboundDaoGainPacket::decode, ClientboundDaoGainPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundToggleSkillPacket.class, ServerboundToggleSkillPacket::encode, ServerboundToggleSkillPacket::decode, ServerboundToggleSkillPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundInspectEntityPacket.class, ServerboundInspectEntityPacket::encode, ServerboundInspectEntityPacket::decode, ServerboundInspectEntityPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundConfirmCharacterCreationPacket.class, ServerboundConfirmCharacterCreationPacket::encode, ServerboundConfirmCharacterCreationPacket::decode, ServerboundConfirmCharacterCreationPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundSectDataPacket.class, ClientboundSectDataPacket::encode, ClientboundSectDataPacket::decode, ClientboundSectDataPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundRequestSectDataPacket.class, ServerboundRequestSectDataPacket::encode, ServerboundRequestSectDataPacket::decode, ServerboundRequestSectDataPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundCreateSectPacket.class, ServerboundCreateSectPacket::encode, ServerboundCreateSectPacket::decode, ServerboundCreateSectPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundDonateSectQiPacket.class, ServerboundDonateSectQiPacket::encode, ServerboundDonateSectQiPacket::decode, ServerboundDonateSectQiPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundUnlockSectPerkPacket.class, ServerboundUnlockSectPerkPacket::encode, ServerboundUnlockSectPerkPacket::decode, ServerboundUnlockSectPerkPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundSectManagementPacket.class, ServerboundSectManagementPacket::encode, ServerboundSectManagementPacket::decode, ServerboundSectManagementPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundPurchaseSectPavilionPacket.class, ServerboundPurchaseSectPavilionPacket::encode, ServerboundPurchaseSectPavilionPacket::decode, ServerboundPurchaseSectPavilionPacket::handle);
        CHANNEL.registerMessage(id++, ClientboundOpenScrollMiniGamePacket.class, ClientboundOpenScrollMiniGamePacket::encode, ClientboundOpenScrollMiniGamePacket::decode, ClientboundOpenScrollMiniGamePacket::handle);
        CHANNEL.registerMessage(id++, ServerboundScrollMiniGameResultPacket.class, ServerboundScrollMiniGameResultPacket::encode, ServerboundScrollMiniGameResultPacket::decode, ServerboundScrollMiniGameResultPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundToggleFormPacket.class, ServerboundToggleFormPacket::encode, ServerboundToggleFormPacket::decode, ServerboundToggleFormPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundBurstSpeedPacket.class, ServerboundBurstSpeedPacket::encode, ServerboundBurstSpeedPacket::decode, ServerboundBurstSpeedPacket::handle);
        CHANNEL.registerMessage(id++, ServerboundReincarnatePacket.class, ServerboundReincarnatePacket::encode, ServerboundReincarnatePacket::decode, ServerboundReincarnatePacket::handle);

    }

    /**
     * Sends the player's cultivation data to the player and to every client tracking them. If the
     * capability is absent, nothing is sent and no error is raised.
     */
    public static void syncToTrackingAndSelf(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data ->
                CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), CultivationSyncPacket.from(player, data)));
    }

    /**
     * Unlike the method above, only the recipient gets the packet, while the data always comes
     * from the observed player. If the observed player has no capability, no packet is sent.
     */
    public static void syncPlayerDataTo(ServerPlayer observed, ServerPlayer recipient) {
        observed.getCapability(CultivationProvider.CULTIVATION).ifPresent(data ->
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> recipient), CultivationSyncPacket.from(observed, data)));
    }

    /**
     * This and the other sendToServer helpers run on the client and only build and send a request.
     * What happens next is decided by the matching packet's handle method on the server.
     */
    public static void sendQiGathering(boolean gathering) {
        CHANNEL.sendToServer(new ServerboundQiGatheringPacket(gathering));
    }

    public static void sendBreakthroughRequest() {
        CHANNEL.sendToServer(new ServerboundBreakthroughPacket());
    }

    /**
     * Reaches the damaged entity's trackers and, when the entity is a player, the entity itself.
     * The position is read from the entity at call time, with 0.25 added to the sum that forms the
     * middle coordinate.
     */
    public static void sendDamageNumber(LivingEntity entity, float amount, boolean critical) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new ClientboundDamageNumberPacket(amount, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.25D, entity.m_20189_(), critical));
    }

    /**
     * Includes the player's aura colour from the capability, so a player without it gets no effect
     * packet. The position is taken from the player at the moment of the call.
     */
    public static void sendAdvancementEffect(ServerPlayer player, ClientboundAdvancementEffectPacket.EffectType type) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data ->
                CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new ClientboundAdvancementEffectPacket(type, player.m_20185_(), player.m_20186_(), player.m_20189_(), data.getAuraColorRgb())));
    }

    /**
     * The packet has no fields, so its arrival alone is the whole message, and it goes to this one
     * player only.
     */
    public static void openTalentRollScreen(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundOpenTalentRollScreenPacket());
    }

    public static void sendTalentRollRequest() {
        CHANNEL.sendToServer(new ServerboundRollTalentPacket());
    }

    public static void sendRerollAttributeRequest(ServerboundRerollAttributePacket.RerollType type) {
        CHANNEL.sendToServer(new ServerboundRerollAttributePacket(type));
    }

    public static void requestCultivationSync() {
        CHANNEL.sendToServer(new ServerboundRequestCultivationSyncPacket());
    }

    public static void requestSectData() {
        CHANNEL.sendToServer(new ServerboundRequestSectDataPacket());
    }

    /**
     * The packet's encoder and decoder cap the name at 32.
     */
    public static void createSect(String sectName, SectAlignment alignment) {
        CHANNEL.sendToServer(new ServerboundCreateSectPacket(sectName, alignment));
    }

    /**
     * The server handler drops amounts of zero or below and cuts larger amounts down to the Qi the
     * player currently holds.
     */
    public static void donateSectQi(int amount) {
        CHANNEL.sendToServer(new ServerboundDonateSectQiPacket(amount));
    }

    public static void unlockSectPerk(ServerboundUnlockSectPerkPacket.Perk perk) {
        CHANNEL.sendToServer(new ServerboundUnlockSectPerkPacket(perk));
    }

    public static void manageSect(ServerboundSectManagementPacket.Action action, String sectName, String targetPlayerName) {
        CHANNEL.sendToServer(new ServerboundSectManagementPacket(action, sectName, targetPlayerName));
    }

    public static void purchaseSectPavilionOffering(String offeringId) {
        CHANNEL.sendToServer(new ServerboundPurchaseSectPavilionPacket(offeringId));
    }

    public static void sendConfirmAwakening(int auraColorRgb) {
        CHANNEL.sendToServer(new ServerboundConfirmAwakeningPacket(auraColorRgb));
    }

    /**
     * Both names are capped at 24 by the packet's codec, and the race travels as its PlayerRace
     * constant.
     */
    public static void sendConfirmCharacterCreation(String firstName, String surname, int auraColorRgb, PlayerRace race) {
        CHANNEL.sendToServer(new ServerboundConfirmCharacterCreationPacket(firstName, surname, auraColorRgb, race));
    }

    public static void sendPowerConcealmentScroll(int stageDelta) {
        CHANNEL.sendToServer(new ServerboundPowerConcealmentPacket(stageDelta));
    }

    public static void claimQuestReward() {
        CHANNEL.sendToServer(new ServerboundClaimQuestRewardPacket());
    }

    public static void resolveMissionTraitReward(int missionId, boolean accept) {
        CHANNEL.sendToServer(new ServerboundResolveMissionRewardPacket(missionId, accept));
    }

    public static void sendMissionAction(int missionId,
                                         ServerboundMissionActionPacket.Action action) {

        CHANNEL.sendToServer(
                new ServerboundMissionActionPacket(
                        missionId,
                        action
                )
        );
    }

    public static void sendSuppressionAction() {

        CHANNEL.sendToServer(
                new ServerboundSuppressionActionPacket()
        );
    }

    /**
     * This helper and the next reuse one packet type, told apart only by the Skill constant passed
     * in.
     */
    public static void toggleFlightSkill() {
        CHANNEL.sendToServer(new ServerboundToggleSkillPacket(ServerboundToggleSkillPacket.Skill.FLIGHT));
    }

    public static void toggleQiFistSkill() {
        CHANNEL.sendToServer(new ServerboundToggleSkillPacket(ServerboundToggleSkillPacket.Skill.QI_FIST));
    }

    /**
     * The two form helpers share one packet type as well, distinguished by the Action constant.
     */
    public static void togglePartialDragonTransformation() {
        CHANNEL.sendToServer(new ServerboundToggleFormPacket(ServerboundToggleFormPacket.Action.PARTIAL_DRAGON_TRANSFORMATION));
    }

    public static void toggleNaturalSpiritualBody() {
        CHANNEL.sendToServer(new ServerboundToggleFormPacket(ServerboundToggleFormPacket.Action.NATURAL_SPIRITUAL_BODY));
    }

    /**
     * Carries an explicit active flag, unlike the toggle helpers above, which carry only which
     * skill or form is meant.
     */
    public static void sendBurstSpeedState(boolean active) {
        CHANNEL.sendToServer(new ServerboundBurstSpeedPacket(active));
    }

    public static void requestReincarnation() {
        CHANNEL.sendToServer(new ServerboundReincarnatePacket());
    }

    /**
     * Sends only the numeric entity id, not the entity object.
     */
    public static void inspectEntity(int entityId) {
        CHANNEL.sendToServer(new ServerboundInspectEntityPacket(entityId));
    }

    /**
     * Goes to this player alone, so only their client receives the duration and magnitude.
     */
    public static void sendScreenShake(ServerPlayer player, int durationTicks, float magnitude) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ClientboundScreenShakePacket(durationTicks, magnitude));
    }

    public static void sendDaoGain(ServerPlayer player, double amount) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundDaoGainPacket(amount));
    }

    /**
     * Opens the challenge on one client using the session UUID, sequence and attempt count chosen
     * by the server. The reply helper below takes the same TechniqueChallengeType and UUID
     * parameters, which lets a result be tied to this session.
     */
    public static void openScrollMiniGame(ServerPlayer player, TechniqueChallengeType type, UUID sessionId, String sequence, int attempts) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundOpenScrollMiniGamePacket(type, sessionId, sequence, attempts));
    }

    public static void sendScrollMiniGameResult(TechniqueChallengeType type, UUID sessionId, ServerboundScrollMiniGameResultPacket.Outcome outcome, String enteredSequence) {
        CHANNEL.sendToServer(new ServerboundScrollMiniGameResultPacket(type, sessionId, outcome, enteredSequence));
    }

    /**
     * Fills every field with a default: neutral alignment, level 0, an empty vault, both buffs off
     * and no members.
     */
    public static void sendEmptySectData(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ClientboundSectDataPacket("", SectAlignment.NEUTRAL, 0, 0.0D, false, false, List.of()));
    }

    /**
     * Builds one member entry per key in the sect's member map by looking each UUID up among the
     * players on the recipient's server. The map value is passed through unchanged as the entry's
     * third field.
     */
    public static void sendSectData(ServerPlayer recipient, Sect sect) {
        List<ClientSectCache.MemberEntry> members = sect.getMembers().entrySet().stream()
                .map(entry -> {
                    UUID uuid = entry.getKey();
                    // The lookup gives null when the member is not found. That one null drives
                    // both the name choice and the online flag stored in the entry.
                    ServerPlayer online = recipient.m_20194_().m_6846_().m_11259_(uuid);
                    // Offline members are shown by a short UUID prefix
                    String name = online == null ? uuid.toString().substring(0, 8) : online.m_36316_().getName();
                    return new ClientSectCache.MemberEntry(uuid, name, entry.getValue(), online != null);
                })
                .toList();
        // Sect fields are read at send time, so callers that change a sect call this afterwards,
        // as both sect handlers in this package do.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> recipient),
                new ClientboundSectDataPacket(sect.getSectName(), sect.getAlignment(), sect.getLevel(), sect.getSectQiVault(),
                        sect.hasQiRegenBuff(), sect.hasDefenseBuff(), members));
    }
}
