package com.example.xianxia_cultivation.mission;

import static com.example.xianxia_cultivation.common.CultivationQuestManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.common.CultivationQiMath;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Mission catalogue, progress, claims and the trait accept/decline choice. */
class MissionProgressAndRewardTest {

    private static ServerPlayer cultivator(String name) {
        ServerPlayer player = TestWorld.player(name);
        ICultivationData d = TestWorld.data(player);
        d.setRealm(CultivationRealm.QI_CONDENSATION);
        d.setMaxQi(100_000);
        initialize(d); // as the login sync does
        return player;
    }

    @Test
    void catalogueKeepsItsStatedInvariants() {
        Set<Integer> ids = new HashSet<>();
        for (Mission m : MissionRegistry.MISSIONS) {
            assertTrue(ids.add(m.id()), "duplicate id " + m.id());
            for (PendingReward r : m.rewards()) {
                assertEquals(m.id(), r.missionId(), "reward of mission " + m.id());
                assertFalse(r.isEmpty());
                if (r.type() == PendingReward.Type.TRAIT || r.type() == PendingReward.Type.TRAIT_UNLOCK) {
                    assertTrue(TraitRewardRegistry.resolve(r.rewardId()).isPresent(), r.rewardId());
                }
            }
        }
        for (int i = 0; i < MissionRegistry.MAIN_QUESTS.size(); i++) {
            assertEquals(i + 1, MissionRegistry.MAIN_QUESTS.get(i).id());
            assertEquals(i, MissionRegistry.mainQuestIndex(i + 1));
        }
        assertEquals(-1, MissionRegistry.mainQuestIndex(101));
        assertTrue(MissionRegistry.mainAtIndex(MissionRegistry.MAIN_QUESTS.size()).isEmpty());
        assertEquals(MissionRegistry.QI_FIST_COMPREHENSION_MISSION_ID, MissionRegistry.byId(111).orElseThrow().id());
    }

    @Test
    void pendingRewardSurvivesNbtAndRejectsBadData() {
        PendingReward r = new PendingReward(PendingReward.Type.TRAIT_UNLOCK, "heavenly_pride", 1, 4);
        assertEquals(r, PendingReward.deserialize(r.serialize()));
        assertEquals(PendingReward.NONE, PendingReward.deserialize(new CompoundTag()));
        CompoundTag bad = r.serialize();
        bad.m_128359_("Type", "GOLD");
        assertEquals(PendingReward.NONE, PendingReward.deserialize(bad));
        CompoundTag negative = r.serialize();
        negative.m_128405_("Amount", -5);
        assertEquals(0, PendingReward.deserialize(negative).amount());
        assertTrue(new PendingReward(PendingReward.Type.QI, "qi", 5, 0).isEmpty());
    }

    @Test
    void mainQuestProgressesWithTheStageThenClaimGrantsAndAdvances() {
        ServerPlayer player = cultivator("Quester");
        ICultivationData d = TestWorld.data(player);
        d.setCultivationStage(3);
        evaluateCultivationMissions(player, d);
        assertEquals(MissionStatus.ACTIVE, status(d, 1));
        assertEquals(3, progress(d, 1));
        assertEquals(MissionStatus.LOCKED, status(d, 2));
        assertFalse(claimReward(player, 1));

        d.setCultivationStage(7);
        evaluateCultivationMissions(player, d);
        assertEquals(MissionStatus.READY_TO_CLAIM, status(d, 1));
        assertEquals(5, progress(d, 1));
        assertEquals(QUEST_STATUS_READY_TO_CLAIM, d.getQuestStatus());
        assertEquals(MissionRegistry.byId(1).orElseThrow().reward(), d.getPendingReward());

        int qiBefore = d.getQi();
        assertTrue(claimReward(player, 1));
        assertEquals(qiBefore + CultivationQiMath.modifiedQiGain(d, 250), d.getQi());
        assertEquals(MissionStatus.COMPLETED, status(d, 1));
        assertEquals(PendingReward.NONE, d.getPendingReward());
        assertEquals(1, d.getActiveMainQuestIndex());
        assertEquals(2, d.getCurrentQuestId());
        assertEquals(MissionStatus.ACTIVE, status(d, 2));
        // No sect yet: the contribution waits.
        assertEquals(40, d.getPendingSectContribution());
        assertEquals(0, d.getSectContributionPoints());
        assertFalse(claimReward(player, 1));
    }

    @Test
    void aTraitRewardMustBeChosenAndADeclineKeepsTheTrait() {
        ServerPlayer decliner = cultivator("Decliner");
        ICultivationData d = TestWorld.data(decliner);
        assertTrue(completeMission(decliner, 1));
        assertFalse(resolveTraitReward(decliner, 1, true)); // mission 1 offers no trait
        assertTrue(completeMission(decliner, 4));
        assertFalse(claimReward(decliner, 4)); // mission 4 does: a plain claim is refused
        int qiBefore = d.getQi();
        assertTrue(resolveTraitReward(decliner, 4, false));
        assertEquals(CultivationTrait.DISCIPLINED, d.getTrait());
        assertFalse(d.hasTraitHeavenlyPride());
        assertTrue(d.getQi() > qiBefore);
        assertEquals(MissionStatus.COMPLETED, status(d, 4));
        // Mission 4 was not the active main quest, so the main line does not move on.
        assertEquals(0, d.getActiveMainQuestIndex());
        assertEquals(MissionStatus.READY_TO_CLAIM, status(d, 1));

        ServerPlayer accepter = cultivator("Accepter");
        ICultivationData a = TestWorld.data(accepter);
        a.setCurrentSect("Azure Cloud");
        a.setSectRank(SectRank.OUTER_DISCIPLE);
        assertTrue(completeMission(accepter, 4));
        assertTrue(resolveTraitReward(accepter, 4, true));
        assertEquals(CultivationTrait.CELESTIAL_PRIDE, a.getTrait());
        assertEquals(CultivationTrait.CELESTIAL_PRIDE.getDefenseMultiplier(), a.getDefenseMultiplier());
        assertTrue(a.hasTraitHeavenlyPride());
        assertEquals(100, a.getSectContributionPoints());
        assertFalse(resolveTraitReward(accepter, 4, true));
    }

    @Test
    void secondaryMissionsClampProgressAndGrantTheirBonus() {
        ServerPlayer player = cultivator("Smith");
        ICultivationData d = TestWorld.data(player);
        recordObjectiveProgress(player, 103, 5); // not active yet: ignored
        assertEquals(0, progress(d, 103));
        assertTrue(activateSecondaryMission(player, 103));
        assertFalse(activateSecondaryMission(player, 103));
        assertFalse(activateSecondaryMission(player, 1));
        recordObjectiveProgress(player, 103, 10);
        recordObjectiveProgress(player, 103, -4);
        assertEquals(10, progress(d, 103));
        assertEquals(MissionStatus.ACTIVE, status(d, 103));
        recordObjectiveProgress(player, 103, 30);
        assertEquals(24, progress(d, 103));
        assertEquals(MissionStatus.READY_TO_CLAIM, status(d, 103));
        assertTrue(claimReward(player, 103));
        assertEquals(1.0, d.getMissionDefenseBonus());
        assertEquals(MissionStatus.COMPLETED, status(d, 103));
        assertEquals(MissionStatus.ACTIVE, status(d, 1));
    }

    @Test
    void migrationRebuildsMainLineFromTheIndexAndKeepsSecondaryState() {
        ICultivationData d = TestWorld.data(TestWorld.player("Veteran"));
        CompoundTag old = new CompoundTag();
        old.m_128405_("SchemaVersion", 4);
        CompoundTag oldMain = new CompoundTag();
        oldMain.m_128359_("Status", "READY_TO_CLAIM");
        oldMain.m_128405_("Progress", 1);
        old.m_128365_("Mission_5", oldMain);
        CompoundTag secondary = new CompoundTag();
        secondary.m_128359_("Status", "ACTIVE");
        secondary.m_128405_("Progress", 15);
        old.m_128365_("Mission_107", secondary);
        CompoundTag unknown = new CompoundTag();
        unknown.m_128359_("Status", "HALF_DONE");
        old.m_128365_("Mission_102", unknown);
        d.setMissionData(old);
        d.setActiveMainQuestIndex(3);
        d.setPendingReward(new PendingReward(PendingReward.Type.QI, "qi", 1, 5));

        initialize(d);
        assertEquals(MissionStatus.COMPLETED, status(d, 3));
        assertEquals(10, progress(d, 3));
        assertEquals(MissionStatus.ACTIVE, status(d, 4));
        assertEquals(MissionStatus.LOCKED, status(d, 5));
        assertEquals(0, progress(d, 5));
        assertEquals(MissionStatus.ACTIVE, status(d, 107));
        assertEquals(10, progress(d, 107));
        assertEquals(MissionStatus.LOCKED, status(d, 102));
        assertEquals(4, d.getCurrentQuestId());
        assertEquals(PendingReward.NONE, d.getPendingReward());

        d.setActiveMainQuestIndex(99);
        d.setMissionData(new CompoundTag());
        initialize(d);
        assertEquals(MissionStatus.COMPLETED, status(d, 10));
        assertEquals(0, d.getCurrentQuestId());
    }
}
