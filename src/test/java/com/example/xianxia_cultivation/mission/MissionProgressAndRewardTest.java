/*
 * Checks the mission rules directly against CultivationQuestManager and the mission registries,
 * without a game client. Each test builds players through TestWorld, sets their cultivation data
 * by hand, and calls the manager's evaluate, record, activate, claim and resolve methods, then
 * reads status and progress back. cultivator() gives a Qi Condensation player whose mission state
 * has already been initialized, which the later calls need. The cases cover catalogue ids, reward
 * serialization, stage-driven main progress, trait choices, secondary clamping, the reset on being
 * hurt, the reincarnation gate and migration of old mission data.
 */
package com.example.xianxia_cultivation.mission;

import static com.example.xianxia_cultivation.common.CultivationQuestManager.*;
import static com.example.xianxia_cultivation.mission.MissionStatus.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.common.CultivationQiMath;
import com.example.xianxia_cultivation.common.CultivationReincarnationManager;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Mission catalogue, progress, claims, the trait accept/decline choice and when reincarnation is allowed. */
class MissionProgressAndRewardTest extends TestWorld {

    private static ServerPlayer cultivator(String name) {
        ServerPlayer player = player(name);
        ICultivationData d = data(player);
        // Realm and max Qi are set before initialize(d) so the mission state is built from them.
        d.setRealm(CultivationRealm.QI_CONDENSATION);
        d.setMaxQi(100_000);
        initialize(d); // as the login sync does
        return player;
    }

    private static CompoundTag state(String status, int progress) {
        // Writes one mission entry in its stored form, a Status string and an int Progress, so a
        // test can store any status text, known or not.
        CompoundTag t = new CompoundTag();
        t.m_128359_("Status", status);
        t.m_128405_("Progress", progress);
        return t;
    }

    @Test
    void catalogueAndRewardDataKeepTheirInvariants() {
        Set<Integer> ids = new HashSet<>();
        for (Mission m : MissionRegistry.MISSIONS) {
            // Set.add returns false on a repeat, which is how a duplicate id is caught.
            assertTrue(ids.add(m.id()), "duplicate id " + m.id());
            for (PendingReward r : m.rewards()) {
                assertEquals(m.id(), r.missionId(), "reward of mission " + m.id());
                // Only trait rewards carry an id that must resolve in TraitRewardRegistry.
                if (r.type() == PendingReward.Type.TRAIT || r.type() == PendingReward.Type.TRAIT_UNLOCK) {
                    assertTrue(TraitRewardRegistry.resolve(r.rewardId()).isPresent(), r.rewardId());
                }
            }
        }

        PendingReward r = new PendingReward(PendingReward.Type.TRAIT_UNLOCK, "heavenly_pride", 1, 4);
        assertEquals(r, PendingReward.deserialize(r.serialize()));
        CompoundTag bad = r.serialize();
        // An unknown Type string must deserialize to NONE rather than throw.
        bad.m_128359_("Type", "GOLD");
        assertEquals(PendingReward.NONE, PendingReward.deserialize(bad));
    }

    @Test
    void mainQuestProgressesWithTheStageThenClaimGrantsAndAdvances() {
        ServerPlayer player = cultivator("Quester");
        ICultivationData d = data(player);
        d.setCultivationStage(3);
        // Stage 3 sets progress 3 on mission 1, which stays active, so the claim just after is
        // refused.
        evaluateCultivationMissions(player, d);
        assertEquals(ACTIVE, status(d, 1));
        assertEquals(3, progress(d, 1));
        assertFalse(claimReward(player, 1));
        d.setCultivationStage(7);
        // Stage 7 is past the target: progress is capped at 5, not 7, and the mission turns ready.
        evaluateCultivationMissions(player, d);
        assertEquals(READY_TO_CLAIM, status(d, 1));
        assertEquals(5, progress(d, 1));
        assertEquals(QUEST_STATUS_READY_TO_CLAIM, d.getQuestStatus());
        assertEquals(MissionRegistry.byId(1).orElseThrow().reward(), d.getPendingReward());

        int qiBefore = d.getQi();
        assertTrue(claimReward(player, 1));
        // The Qi reward goes through modifiedQiGain, so the expected gain follows the player's
        // multipliers rather than a flat 250.
        assertEquals(qiBefore + CultivationQiMath.modifiedQiGain(d, 250), d.getQi());
        assertEquals(COMPLETED, status(d, 1));
        assertEquals(PendingReward.NONE, d.getPendingReward());
        assertEquals(2, d.getCurrentQuestId());
        assertEquals(ACTIVE, status(d, 2));
        assertEquals(40, d.getPendingSectContribution()); // no sect yet: the contribution waits
        // A claim on a completed mission is refused.
        assertFalse(claimReward(player, 1));
    }

    @Test
    void aTraitRewardMustBeChosenAndADeclineKeepsTheTrait() {
        ServerPlayer decliner = cultivator("Decliner");
        ICultivationData d = data(decliner);
        assertTrue(completeMission(decliner, 1));
        assertFalse(resolveTraitReward(decliner, 1, true)); // mission 1 offers no trait
        assertTrue(completeMission(decliner, 4));
        // A trait reward can only go through resolveTraitReward.
        assertFalse(claimReward(decliner, 4)); // mission 4 does: a plain claim is refused
        assertTrue(resolveTraitReward(decliner, 4, false));
        // Declining leaves the trait the player already had, DISCIPLINED here.
        assertEquals(CultivationTrait.DISCIPLINED, d.getTrait());
        assertFalse(d.hasTraitHeavenlyPride());
        assertEquals(COMPLETED, status(d, 4));
        // Not the active main quest: the main line stays where it was.
        assertEquals(0, d.getActiveMainQuestIndex());
        assertEquals(READY_TO_CLAIM, status(d, 1));

        // This player is in a sect, so the mission's 100 contribution lands in points instead of
        // waiting as pending.
        ServerPlayer accepter = cultivator("Accepter");
        ICultivationData a = data(accepter);
        a.setCurrentSect("Azure Cloud");
        a.setSectRank(SectRank.OUTER_DISCIPLE);
        assertTrue(completeMission(accepter, 4));
        assertTrue(resolveTraitReward(accepter, 4, true));
        assertEquals(CultivationTrait.CELESTIAL_PRIDE, a.getTrait());
        assertTrue(a.hasTraitHeavenlyPride());
        assertEquals(100, a.getSectContributionPoints());
        // The choice cannot be made a second time.
        assertFalse(resolveTraitReward(accepter, 4, true));
    }

    @Test
    void secondaryMissionsClampProgressAndGrantTheirBonus() {
        ServerPlayer player = cultivator("Smith");
        ICultivationData d = data(player);
        // Progress recorded before activation is dropped, not stored for later.
        recordObjectiveProgress(player, 103, 5); // not active yet: ignored
        assertEquals(0, progress(d, 103));
        assertTrue(activateSecondaryMission(player, 103));
        assertFalse(activateSecondaryMission(player, 103));
        recordObjectiveProgress(player, 103, 10);
        // A negative amount is ignored, so 10 then -4 leaves 10.
        recordObjectiveProgress(player, 103, -4);
        assertEquals(10, progress(d, 103));
        // 10 plus 30 is 40, clamped to the target 24, and the mission turns ready.
        recordObjectiveProgress(player, 103, 30);
        assertEquals(24, progress(d, 103));
        assertEquals(READY_TO_CLAIM, status(d, 103));
        assertTrue(claimReward(player, 103));
        assertEquals(1.0, d.getMissionDefenseBonus());
        assertEquals(COMPLETED, status(d, 103));
        assertEquals(ACTIVE, status(d, 1));
    }

    @Test
    void beingHurtStartsTheQiFistComprehensionOver() {
        ServerPlayer student = cultivator("Student");
        assertTrue(activateSecondaryMission(student, 111));
        recordObjectiveProgress(student, 111, 2);
        // Damage from another player resets mission 111 to progress 0 while it stays active.
        student.m_6469_(student.m_269291_().m_269075_(player("Sparrer")), 1.0F);
        assertEquals(ACTIVE, status(data(student), 111));
        assertEquals(0, progress(data(student), 111));
    }

    @Test
    void reincarnationIsRefusedUntilTheLastMainMissionIsClaimed() {
        ServerPlayer player = cultivator("Impatient");
        for (int id = 1; id <= 9; id++) skipMission(player, id);
        // Mission 10 is only ready; reincarnation needs it claimed, so realm and count stay as
        // they were.
        assertTrue(completeMission(player, 10)); // ready to claim, not completed
        assertFalse(CultivationReincarnationManager.reincarnate(player));
        assertEquals(CultivationRealm.QI_CONDENSATION, data(player).getRealm());
        assertEquals(0, data(player).getReincarnationCount());
    }

    @Test
    void migrationRebuildsTheMainLineFromTheIndexAndKeepsSecondaryState() {
        ICultivationData d = data(player("Veteran"));
        CompoundTag old = new CompoundTag();
        // Schema version 4 data: the main line is rebuilt from the index alone, so the stored
        // READY_TO_CLAIM on mission 5 does not survive.
        old.m_128405_("SchemaVersion", 4);
        old.m_128365_("Mission_5", state("READY_TO_CLAIM", 1));
        old.m_128365_("Mission_107", state("ACTIVE", 15));
        // HALF_DONE is not a known status and is read as LOCKED.
        old.m_128365_("Mission_102", state("HALF_DONE", 2));
        d.setMissionData(old);
        d.setActiveMainQuestIndex(3);
        d.setPendingReward(new PendingReward(PendingReward.Type.QI, "qi", 1, 5));
        initialize(d);
        // The index is zero-based: index 3 leaves missions 1 to 3 completed at full progress 10
        // and mission 4 active.
        assertEquals(COMPLETED, status(d, 3));
        assertEquals(10, progress(d, 3));
        assertEquals(ACTIVE, status(d, 4));
        assertEquals(LOCKED, status(d, 5));
        assertEquals(ACTIVE, status(d, 107));
        // Secondary progress 15 is clamped to the mission's target of 10, and its ACTIVE state is
        // kept.
        assertEquals(10, progress(d, 107));
        assertEquals(LOCKED, status(d, 102));
        assertEquals(4, d.getCurrentQuestId());
        assertEquals(PendingReward.NONE, d.getPendingReward());

        // An index past the end, 99, completes the line through mission 10 and leaves no current
        // quest, 0.
        d.setActiveMainQuestIndex(99);
        d.setMissionData(new CompoundTag());
        initialize(d);
        assertEquals(COMPLETED, status(d, 10));
        assertEquals(0, d.getCurrentQuestId());
    }
}
