/*
 * Snapshots a player's full cultivation state on the server into one immutable record and carries
 * it to the client. from calls CultivationQuestManager.initialize on the player's
 * ICultivationData, then reads each value from it. encode writes the components in declaration
 * order, and decode reads them back in that same order and rebuilds the record positionally. On
 * receipt, handle queues a call to applyCultivationSync on ClientPacketHandlers for the client
 * main thread, passing the whole record. Adding, removing or reordering a component means changing
 * from, encode, decode and the constructor call in decode together.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.capability.ConstitutionType;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.common.CultivationQuestManager;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Components are grouped by topic: realm and stage, talent and traits, race and constitution,
 * names, sect, combat bonuses, quests and missions, Qi, stamina and meditation, then Qi Fist. This
 * declaration order is also the wire order used by encode and decode.
 */
public record CultivationSyncPacket(
     UUID playerId,
     CultivationRealm realm,
     int cultivationStage,
     CultivationRealm simulatedRealm,
     int simulatedStage,
     CultivationTalent talent,
     CultivationTrait trait,
     int auraColorRgb,
     boolean hasChosenQiColor,
     PlayerRace race,
     boolean hasChosenRace,
     ConstitutionType constitution,
     boolean constitutionActive,
     int constitutionMasteryLevel,
    int constitutionMasteryPoints,
    boolean partialDragonTransformationActive,
    int partialDragonTransformationMasteryLevel,
    int partialDragonTransformationMasteryPoints,
     String firstName,
     String surname,
     String currentSect,
     SectRank sectRank,
     int sectContributionPoints,
     int pendingSectContribution,
     boolean traitHeavenlyPride,
     boolean traitRelentlessHeart,
     boolean traitSonOfTheHeavens,
     int playerKarma,
     double defenseMultiplier,
     double defenseBonus,
     double missionHealthBonus,
     double missionDefenseBonus,
     boolean talentRolled,
     int remainingRerolls,
     int reincarnationCount,
     int currentQuestId,
     int activeMainQuestIndex,
     int questQiProgress,
     int questStatus,
     CompoundTag missionData,
     PendingReward pendingReward,
     int qi,
     int maxQi,
     double qiRegen,
     double permanentQiGainMultiplier,
     double temporaryQiGainMultiplier,
     int temporaryQiGainMultiplierTicks,
     int realmProgress,
     int realmProgressRequired,
     double daoComprehension,
     int stamina,
     int maxStamina,
     int meditationTicks,
     boolean meditating,
     boolean flightEnabled,
     boolean hasQiFist,
     boolean qiFistActive,
     int qiFistMasteryLevel,
     int qiFistMasteryPoints
 ) {

    // Builds the snapshot with one getter per component, in declaration order. The player supplies
    // only playerId; every other value comes from data.
    public static CultivationSyncPacket from(ServerPlayer player, ICultivationData data) {
        // This call runs before any getter below, so quest fields such as currentQuestId and
        // activeMainQuestIndex are read after initialize has run on data. Moving it after the
        // constructor would capture the state as it was before that call.
        CultivationQuestManager.initialize(data);

        // Arguments are positional, so each getter must sit at the index of its component. Two
        // adjacent getters of the same type, such as getDefenseMultiplier and getDefenseBonus,
        // would still compile if swapped but would silently exchange their values.
        return new CultivationSyncPacket(
                player.m_20148_(),
                data.getRealm(),
                data.getCultivationStage(),
                data.getSimulatedRealm(),
                data.getSimulatedStage(),
                data.getTalent(),
                data.getTrait(),
                data.getAuraColorRgb(),
                data.hasChosenQiColor(),
                data.getRace(),
                data.hasChosenRace(),
                data.getConstitution(),
                data.isConstitutionActive(),
                data.getConstitutionMasteryLevel(),
                data.getConstitutionMasteryPoints(),
                data.isPartialDragonTransformationActive(),
                data.getPartialDragonTransformationMastery(),
                data.getPartialDragonTransformationMasteryPoints(),
                data.getFirstName(),
                data.getSurname(),
                data.getCurrentSect(),
                data.getSectRank(),
                data.getSectContributionPoints(),
                data.getPendingSectContribution(),
                data.hasTraitHeavenlyPride(),
                data.hasTraitRelentlessHeart(),
                data.hasTraitSonOfTheHeavens(),
                data.getPlayerKarma(),
                data.getDefenseMultiplier(),
                data.getDefenseBonus(),
                data.getMissionHealthBonus(),
                data.getMissionDefenseBonus(),
                data.hasRolledTalent(),
                data.getRemainingRerolls(),
                data.getReincarnationCount(),
                data.getCurrentQuestId(),
                data.getActiveMainQuestIndex(),
                data.getQuestQiProgress(),
                data.getQuestStatus(),
                data.getMissionData(),
                data.getPendingReward(),
                data.getQi(),
                data.getMaxQi(),
                data.getQiRegen(),
                data.getPermanentQiGainMultiplier(),
                data.getTemporaryQiGainMultiplier(),
                data.getTemporaryQiGainMultiplierTicks(),
                data.getRealmProgress(),
                data.getRealmProgressRequired(),
                data.getDaoComprehension(),
                data.getStamina(),
                data.getMaxStamina(),
                data.getMeditationTicks(),
                data.isMeditating(),
                data.isFlightEnabled(),
                data.hasQiFist(),
                data.isQiFistActive(),
                data.getQiFistMasteryLevel(),
                data.getQiFistMasteryPoints()
        );
    }

    // The message has no field tags, so decode must make the matching sequence of reads. Each
    // write here pairs with the read at the same position in decode.
    public static void encode(CultivationSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.m_130068_(msg.realm);
        buf.m_130130_(msg.cultivationStage);
        buf.m_130068_(msg.simulatedRealm);
        buf.m_130130_(msg.simulatedStage);
        buf.m_130068_(msg.talent);
        buf.m_130068_(msg.trait);
        // Aura colour is the only int written with writeInt, giving a fixed four bytes, and decode
        // reads it with readInt at the same position. Changing the call on only one side would
        // shift every later field.
        buf.writeInt(msg.auraColorRgb);
        buf.writeBoolean(msg.hasChosenQiColor);
        buf.m_130068_(msg.race);
        buf.writeBoolean(msg.hasChosenRace);
        buf.m_130068_(msg.constitution);
        buf.writeBoolean(msg.constitutionActive);
        buf.m_130130_(msg.constitutionMasteryLevel);
        buf.m_130130_(msg.constitutionMasteryPoints);
        buf.writeBoolean(msg.partialDragonTransformationActive);
        buf.m_130130_(msg.partialDragonTransformationMasteryLevel);
        buf.m_130130_(msg.partialDragonTransformationMasteryPoints);
        // First name and surname are written with the argument 24 and the sect name with 32.
        // decode passes the same numbers when reading these three fields.
        buf.m_130072_(msg.firstName, 24);
        buf.m_130072_(msg.surname, 24);
        buf.m_130072_(msg.currentSect, 32);
        buf.m_130068_(msg.sectRank);
        buf.m_130130_(msg.sectContributionPoints);
        buf.m_130130_(msg.pendingSectContribution);
        buf.writeBoolean(msg.traitHeavenlyPride);
        buf.writeBoolean(msg.traitRelentlessHeart);
        buf.writeBoolean(msg.traitSonOfTheHeavens);
        buf.m_130130_(msg.playerKarma);
        buf.writeDouble(msg.defenseMultiplier);
        buf.writeDouble(msg.defenseBonus);
        buf.writeDouble(msg.missionHealthBonus);
        buf.writeDouble(msg.missionDefenseBonus);
        buf.writeBoolean(msg.talentRolled);
        buf.m_130130_(msg.remainingRerolls);
        buf.m_130130_(msg.reincarnationCount);
        buf.m_130130_(msg.currentQuestId);
        buf.m_130130_(msg.activeMainQuestIndex);
        buf.m_130130_(msg.questQiProgress);
        buf.m_130130_(msg.questStatus);
        // Mission data goes on the wire as the compound tag itself. The pending reward is first
        // turned into a tag by its own serialize method, and decode rebuilds it with
        // PendingReward.deserialize.
        buf.m_130079_(msg.missionData);
        buf.m_130079_(msg.pendingReward.serialize());
        buf.m_130130_(msg.qi);
        buf.m_130130_(msg.maxQi);
        buf.writeDouble(msg.qiRegen);
        buf.writeDouble(msg.permanentQiGainMultiplier);
        buf.writeDouble(msg.temporaryQiGainMultiplier);
        buf.m_130130_(msg.temporaryQiGainMultiplierTicks);
        buf.m_130130_(msg.realmProgress);
        buf.m_130130_(msg.realmProgressRequired);
        buf.writeDouble(msg.daoComprehension);
        buf.m_130130_(msg.stamina);
        buf.m_130130_(msg.maxStamina);
        buf.m_130130_(msg.meditationTicks);
        buf.writeBoolean(msg.meditating);
        buf.writeBoolean(msg.flightEnabled);
        buf.writeBoolean(msg.hasQiFist);
        buf.writeBoolean(msg.qiFistActive);
        buf.m_130130_(msg.qiFistMasteryLevel);
        buf.m_130130_(msg.qiFistMasteryPoints);
    }

    // Reads in the same order encode writes. For example, the four doubles defMult, defBonus,
    // missionHealthBonus and missionDefenseBonus arrive back to back, so reading them in another
    // order would assign the values to the wrong fields without any error.
    public static CultivationSyncPacket decode(FriendlyByteBuf buf) {
        UUID playerId = buf.m_130259_();
        CultivationRealm realm = buf.m_130066_(CultivationRealm.class);
        int stage = buf.m_130242_();
        CultivationRealm simRealm = buf.m_130066_(CultivationRealm.class);
        int simStage = buf.m_130242_();
        CultivationTalent talent = buf.m_130066_(CultivationTalent.class);
        CultivationTrait trait = buf.m_130066_(CultivationTrait.class);
        int aura = buf.readInt();
        boolean chosenQiColor = buf.readBoolean();
        PlayerRace race = buf.m_130066_(PlayerRace.class);
        boolean chosenRace = buf.readBoolean();
        ConstitutionType constitution = buf.m_130066_(ConstitutionType.class);
        boolean constitutionActive = buf.readBoolean();
        int constitutionMasteryLevel = buf.m_130242_();
        int constitutionMasteryPoints = buf.m_130242_();
        boolean partialDragonActive = buf.readBoolean();
        int partialDragonMasteryLevel = buf.m_130242_();
        int partialDragonMasteryPoints = buf.m_130242_();
        String firstName = buf.m_130136_(24);
        String surname = buf.m_130136_(24);
        String currentSect = buf.m_130136_(32);
        SectRank sectRank = buf.m_130066_(SectRank.class);
        int sectContributionPoints = buf.m_130242_();
        int pendingSectContribution = buf.m_130242_();
        boolean traitHeavenlyPride = buf.readBoolean();
        boolean traitRelentlessHeart = buf.readBoolean();
        boolean traitSonOfTheHeavens = buf.readBoolean();
        int playerKarma = buf.m_130242_();
        double defMult = buf.readDouble();
        double defBonus = buf.readDouble();
        double missionHealthBonus = buf.readDouble();
        double missionDefenseBonus = buf.readDouble();
        boolean talentRolled = buf.readBoolean();
        int rerolls = buf.m_130242_();
        int reincarnation = buf.m_130242_();
        int questId = buf.m_130242_();
    // activeMainQuestIndex sits between the quest ID and the quest Qi progress on both sides,
    // matching its place among the record components.
    int activeMainQuestIndex = buf.m_130242_();
        int questQiProgress = buf.m_130242_();
        int questStatus = buf.m_130242_();
        // The mission tag is kept in the record as read; only the reward tag is converted back
        // into an object.
        CompoundTag missionData = buf.m_130260_();
        PendingReward reward = PendingReward.deserialize(buf.m_130260_());
        int qi = buf.m_130242_();
        int maxQi = buf.m_130242_();
        double qiRegen = buf.readDouble();
        double permanentQiGainMultiplier = buf.readDouble();
        double temporaryQiGainMultiplier = buf.readDouble();
        int temporaryQiGainMultiplierTicks = buf.m_130242_();
        int realmProgress = buf.m_130242_();
        int realmProgressRequired = buf.m_130242_();
        double daoComprehension = buf.readDouble();
        int stamina = buf.m_130242_();
        int maxStamina = buf.m_130242_();
        int meditationTicks = buf.m_130242_();
        boolean meditating = buf.readBoolean();
        boolean flightEnabled = buf.readBoolean();
        // The Qi Fist flags and two counters close the message, and nothing is read after
        // qiFistMasteryPoints. Any new field has to be appended in the same place in both encode
        // and decode.
        boolean hasQiFist = buf.readBoolean();
        boolean qiFistActive = buf.readBoolean();
        int qiFistMasteryLevel = buf.m_130242_();
        int qiFistMasteryPoints = buf.m_130242_();

        // Locals are passed in component order, and parameter position alone ties each local to
        // its component. For example, rerolls must come right after talentRolled, and
        // daoComprehension right after realmProgressRequired.
        return new CultivationSyncPacket(playerId, realm, stage, simRealm, simStage,
            talent, trait, aura, chosenQiColor, race, chosenRace, constitution, constitutionActive,
            constitutionMasteryLevel, constitutionMasteryPoints,
            partialDragonActive, partialDragonMasteryLevel, partialDragonMasteryPoints,
            firstName, surname, currentSect, sectRank, sectContributionPoints, pendingSectContribution, traitHeavenlyPride, traitRelentlessHeart, traitSonOfTheHeavens, playerKarma,
            defMult, defBonus, missionHealthBonus, missionDefenseBonus,
            talentRolled, rerolls, reincarnation, questId, activeMainQuestIndex, questQiProgress, questStatus, missionData, reward, qi, maxQi, qiRegen,
                permanentQiGainMultiplier, temporaryQiGainMultiplier, temporaryQiGainMultiplierTicks,
                realmProgress, realmProgressRequired, daoComprehension, stamina, maxStamina, meditationTicks,
                meditating, flightEnabled,
                hasQiFist, qiFistActive, qiFistMasteryLevel, qiFistMasteryPoints);
    }

    // enqueueWork moves the client update onto the main thread, and DistExecutor runs it only on
    // the physical client. setPacketHandled is called immediately, without waiting for that queued
    // work to finish.
    public static void handle(CultivationSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientPacketHandlers", "applyCultivationSync", new Class<?>[]{CultivationSyncPacket.class}, msg)));
        context.setPacketHandled(true);
    }
}
