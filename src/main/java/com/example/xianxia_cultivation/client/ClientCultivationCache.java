/*
 * Keeps the client's view of each player's cultivation state as one immutable snapshot per player
 * UUID, rebuilt whole from every CultivationSyncPacket. apply stores the snapshot first, then
 * copies the same values into that player's cultivation capability if the player is loaded in the
 * client level. Readers such as the aura and burst-speed code call get or local. Both return the
 * MORTAL default instead of null for players with no snapshot.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.capability.ConstitutionType;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.network.CultivationSyncPacket;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class ClientCultivationCache {
    /**
     * Keyed by player UUID. Nothing in this class removes entries, so a snapshot stays until the
     * next packet for that UUID replaces it.
     */
    private static final Map<UUID, CultivationSnapshot> SNAPSHOTS = new HashMap<>();

    private ClientCultivationCache() {
    }

    /**
     * Each packet replaces the whole snapshot; fields are never merged with an older one.
     */
    public static void apply(CultivationSyncPacket packet) {
        // Arguments are positional and must follow the record's component order exactly. Swapping
        // two fields of the same type, such as qi and maxQi, would still compile but would show
        // the wrong values.
        SNAPSHOTS.put(packet.playerId(), new CultivationSnapshot(
                packet.realm(),
                packet.cultivationStage(),
                packet.simulatedRealm(),
                packet.simulatedStage(),
                packet.talent(),
                packet.trait(),
                packet.auraColorRgb(),
                packet.hasChosenQiColor(),
                packet.race(),
                packet.hasChosenRace(),
                packet.constitution(),
                packet.constitutionActive(),
                packet.partialDragonTransformationActive(),
                packet.constitutionMasteryLevel(),
                packet.constitutionMasteryPoints(),
                packet.partialDragonTransformationMasteryLevel(),
                packet.partialDragonTransformationMasteryPoints(),
                packet.firstName(),
                packet.surname(),
                packet.currentSect(),
                packet.sectRank(),
                packet.sectContributionPoints(),
                packet.pendingSectContribution(),
                packet.traitHeavenlyPride(),
                packet.traitRelentlessHeart(),
                packet.traitSonOfTheHeavens(),
                packet.playerKarma(),
                packet.defenseMultiplier(),
                packet.defenseBonus(),
                packet.missionHealthBonus(),
                packet.missionDefenseBonus(),
                packet.talentRolled(),
                packet.remainingRerolls(),
                packet.reincarnationCount(),
                packet.currentQuestId(),
                packet.activeMainQuestIndex(),
                packet.questQiProgress(),
                packet.questStatus(),
                packet.missionData(),
                packet.pendingReward(),
                packet.qi(),
                packet.maxQi(),
                packet.qiRegen(),
                packet.permanentQiGainMultiplier(),
                packet.temporaryQiGainMultiplier(),
                packet.temporaryQiGainMultiplierTicks(),
                packet.realmProgress(),
                packet.realmProgressRequired(),
                packet.daoComprehension(),
                packet.stamina(),
                packet.maxStamina(),
                packet.meditationTicks(),
                packet.meditating(),
                packet.flightEnabled(),
                packet.hasQiFist(),
                packet.qiFistActive(),
                packet.qiFistMasteryLevel(),
                packet.qiFistMasteryPoints()));
        // This runs after the snapshot is stored, so get sees new data even when the player entity
        // is not loaded and the capability copy is skipped.
        applyToClientCapability(packet);
    }

    /**
     * Returns silently when there is no client level or the player is not in it. The snapshot
     * written by apply stays in place either way.
     */
    private static void applyToClientCapability(CultivationSyncPacket packet) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        Player player = minecraft.level.getPlayerByUUID(packet.playerId());
        if (player == null) {
            return;
        }
        // Does nothing when the player lacks the capability. Any field added to the packet must be
        // added here, to the snapshot record, to MORTAL and to apply.
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent((ICultivationData cultivation) -> {
            cultivation.setRealm(packet.realm());
            cultivation.setCultivationStage(packet.cultivationStage());
            // Realm and stage are set as a pair, matching the simulated values that displayRealm
            // and displayStage read.
            cultivation.setSimulatedCultivation(packet.simulatedRealm(), packet.simulatedStage());
            cultivation.setTalent(packet.talent());
            cultivation.setTrait(packet.trait());
            cultivation.setAuraColorRgb(packet.auraColorRgb());
            cultivation.setHasChosenQiColor(packet.hasChosenQiColor());
            cultivation.setRace(packet.race());
            cultivation.setHasChosenRace(packet.hasChosenRace());
            cultivation.setConstitution(packet.constitution());
            cultivation.setConstitutionActive(packet.constitutionActive());
            cultivation.setConstitutionMasteryLevel(packet.constitutionMasteryLevel());
            cultivation.setConstitutionMasteryPoints(packet.constitutionMasteryPoints());
            // Mastery level and points are written before the active flag. The same order is used
            // for the Qi fist below, so a state is never switched on against the previous sync's
            // mastery.
            cultivation.setPartialDragonTransformationMastery(packet.partialDragonTransformationMasteryLevel());
            cultivation.setPartialDragonTransformationMasteryPoints(packet.partialDragonTransformationMasteryPoints());
            cultivation.setPartialDragonTransformationActive(packet.partialDragonTransformationActive());
            cultivation.setFirstName(packet.firstName());
            cultivation.setSurname(packet.surname());
            cultivation.setCurrentSect(packet.currentSect());
            cultivation.setSectRank(packet.sectRank());
            cultivation.setSectContributionPoints(packet.sectContributionPoints());
            cultivation.setPendingSectContribution(packet.pendingSectContribution());
            cultivation.setTraitHeavenlyPride(packet.traitHeavenlyPride());
            cultivation.setTraitRelentlessHeart(packet.traitRelentlessHeart());
            cultivation.setTraitSonOfTheHeavens(packet.traitSonOfTheHeavens());
            cultivation.setPlayerKarma(packet.playerKarma());
            cultivation.setDefenseMultiplier(packet.defenseMultiplier());
            cultivation.setDefenseBonus(packet.defenseBonus());
            cultivation.setMissionHealthBonus(packet.missionHealthBonus());
            cultivation.setMissionDefenseBonus(packet.missionDefenseBonus());
            cultivation.setTalentRolled(packet.talentRolled());
            cultivation.setRemainingRerolls(packet.remainingRerolls());
            cultivation.setReincarnationCount(packet.reincarnationCount());
            cultivation.setCurrentQuestId(packet.currentQuestId());
            cultivation.setActiveMainQuestIndex(packet.activeMainQuestIndex());
            cultivation.setQuestQiProgress(packet.questQiProgress());
            cultivation.setQuestStatus(packet.questStatus());
            cultivation.setMissionData(packet.missionData());
            cultivation.setPendingReward(packet.pendingReward());
            // Each limit is written before the value it bounds: maxQi before qi,
            // realmProgressRequired before realmProgress, and maxStamina before stamina. Keep this
            // order when adding fields, so a current value is never paired with the previous
            // sync's limit.
            cultivation.setMaxQi(packet.maxQi());
            cultivation.setQi(packet.qi());
            cultivation.setQiRegen(packet.qiRegen());
            cultivation.setPermanentQiGainMultiplier(packet.permanentQiGainMultiplier());
            cultivation.setTemporaryQiGainMultiplier(packet.temporaryQiGainMultiplier());
            cultivation.setTemporaryQiGainMultiplierTicks(packet.temporaryQiGainMultiplierTicks());
            cultivation.setRealmProgressRequired(packet.realmProgressRequired());
            cultivation.setRealmProgress(packet.realmProgress());
            cultivation.setDaoComprehension(packet.daoComprehension());
            cultivation.setMaxStamina(packet.maxStamina());
            cultivation.setStamina(packet.stamina());
            cultivation.setMeditationTicks(packet.meditationTicks());
            cultivation.setMeditating(packet.meditating());
            cultivation.setFlightEnabled(packet.flightEnabled());
            cultivation.setHasQiFist(packet.hasQiFist());
            cultivation.setQiFistMasteryLevel(packet.qiFistMasteryLevel());
            cultivation.setQiFistMasteryPoints(packet.qiFistMasteryPoints());
            cultivation.setQiFistActive(packet.qiFistActive());
        });
    }

    /**
     * Never returns null. A player with no sync yet gets MORTAL, which isCultivator reports as
     * false, so callers simply skip that player.
     */
    public static CultivationSnapshot get(Player player) {
        CultivationSnapshot snapshot = SNAPSHOTS.get(player.getUUID());
        return snapshot == null ? CultivationSnapshot.MORTAL : snapshot;
    }

    /**
     * get cannot tell a real sync from the default, so this is the way to check whether any packet
     * has arrived for the player.
     */
    public static boolean has(Player player) {
        return SNAPSHOTS.containsKey(player.getUUID());
    }

    /**
     * Returns MORTAL when no local player exists, so callers need no null check.
     */
    public static CultivationSnapshot local() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player == null ? CultivationSnapshot.MORTAL : get(minecraft.player);
    }

    /**
     * Immutable copy of one sync packet. The component order differs from the setter order in
     * applyToClientCapability, so match each field by name, not by position, when comparing the
     * two.
     */
    public record CultivationSnapshot(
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
            boolean partialDragonTransformationActive,
            int constitutionMasteryLevel,
            int constitutionMasteryPoints,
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
            int qiFistMasteryPoints) {
        // Default state for unsynced players: grey 0x9A9A9A aura, realm progress needing 1000, 100
        // max stamina, flight enabled, and every gain and defense multiplier at 1.0. The
        // missionData tag is one instance shared by every default lookup, so it must not be
        // written to.
        public static final CultivationSnapshot MORTAL = new CultivationSnapshot(
                CultivationRealm.MORTAL,
                0,
                CultivationRealm.MORTAL,
                0,
                CultivationTalent.MORTAL,
                CultivationTrait.DISCIPLINED,
                0x9A9A9A,
                false,
                PlayerRace.HUMAN,
                false,
                ConstitutionType.NATURAL_SPIRITUAL_BODY,
                false,
                false,
                1,
                0,
                1,
                0,
                "",
                "",
                "",
                SectRank.NONE,
                0,
                0,
                false,
                false,
                false,
                0,
                1.0D,
                0.0D,
                0.0D,
                0.0D,
                false,
                0,
                0,
                1,
                0,
                0,
                0,
                new CompoundTag(),
                PendingReward.NONE,
                0,
                0,
                0.0D,
                1.0D,
                1.0D,
                0,
                0,
                1000,
                0.0D,
                0,
                100,
                0,
                false,
                true,
                false,
                false,
                1,
                0);

        public boolean isCultivator() {
            // Uses the displayed (simulated) realm, not the real one, so a player whose simulated
            // realm is MORTAL counts as a non-cultivator.
            return displayRealm() != CultivationRealm.MORTAL;
        }

        public int auraColorArgb() {
            // Adds full opacity, so 0x9A9A9A becomes 0xFF9A9A9A.
            return 0xFF000000 | auraColorRgb;
        }

        public CultivationRealm displayRealm() {
            // The displayed realm and stage come from the simulated values, not from the real
            // realm and stage.
            return simulatedRealm;
        }

        public int displayStage() {
            return simulatedStage;
        }

        public boolean isMeditating() {
            // True while the meditating flag is set or while leftover meditation ticks remain
            // above zero.
            return meditating || meditationTicks > 0;
        }
    }
}
