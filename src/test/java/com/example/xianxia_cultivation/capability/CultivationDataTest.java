package com.example.xianxia_cultivation.capability;

import static com.example.xianxia_cultivation.capability.CultivationRealm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.sect.SectRank;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** CultivationData: setter normalisation, dependent fields, mastery, NBT round trip and old saves. */
class CultivationDataTest {

    @Test
    void settersClampAndKeepDependentFieldsInStep() {
        CultivationData d = new CultivationData();
        d.setRealm(QI_CONDENSATION);
        d.setCultivationStage(20);
        assertEquals(15, d.getCultivationStage());
        d.setRealm(FOUNDATION_ESTABLISHMENT);
        assertEquals(4, d.getCultivationStage());
        assertEquals(FOUNDATION_ESTABLISHMENT, d.getSimulatedRealm());
        assertEquals(4, d.getSimulatedStage());
        // 15 x 0.03 + breakthrough 2.0 + 3 further stages x 0.1
        assertEquals(2.75, d.getDefenseBonus(), 1e-9);
        d.setConstitutionActive(true);
        d.setRealm(MORTAL);
        assertEquals(0, d.getCultivationStage());
        assertFalse(d.isConstitutionActive());
        assertEquals(0, d.getSimulatedStage());
        assertEquals(0.0, d.getDefenseBonus());
        d.setConstitutionActive(true);
        assertFalse(d.isConstitutionActive());

        d.setMaxQi(100);
        d.setQi(150);
        assertEquals(100, d.getQi());
        d.setMaxQi(50);
        assertEquals(50, d.getQi());
        d.setQi(-5);
        assertEquals(0, d.getQi());
        d.setRealmProgressRequired(300);
        d.setRealmProgress(500);
        d.setRealmProgressRequired(0);
        assertEquals(1, d.getRealmProgressRequired());
        assertEquals(1, d.getRealmProgress());
        d.setMaxStamina(0);
        d.setStamina(9);
        assertEquals(1, d.getStamina());
        d.setDaoComprehension(140);
        assertEquals(100.0, d.getDaoComprehension());
        d.setAuraColorRgb(0xFF123456);
        assertEquals(0x123456, d.getAuraColorRgb());
        d.setFirstName("   Abcdefghijklmnopqrstuvw xyz  ");
        assertEquals("Abcdefghijklmnopqrstuvw", d.getFirstName());
        d.setCurrentQuestId(500);
        assertEquals(111, d.getCurrentQuestId());
        d.setQuestStatus(7);
        assertEquals(1, d.getQuestStatus());
        d.setPermanentQiGainMultiplier(0.5);
        assertEquals(1.0, d.getPermanentQiGainMultiplier());
        d.setTemporaryQiGainMultiplier(2.0);
        assertEquals(1.0, d.getTemporaryQiGainMultiplier());
        d.setTemporaryQiGainMultiplierTicks(20);
        assertEquals(2.0, d.getTemporaryQiGainMultiplier());
        d.setTemporaryQiGainMultiplierTicks(0);
        d.setTemporaryQiGainMultiplierTicks(20);
        assertEquals(1.0, d.getTemporaryQiGainMultiplier());
        d.setPlayerKarma(5000);
        assertEquals(1000, d.getPlayerKarma());
        d.setTrait(CultivationTrait.TYRANNICAL_BODY);
        assertEquals(3.2, d.getDefenseMultiplier());

        d.setCurrentSect("  Azure Cloud  ");
        d.setSectRank(SectRank.ELDER);
        assertEquals("Azure Cloud", d.getCurrentSect());
        d.setCurrentSect(" ");
        assertEquals(SectRank.NONE, d.getSectRank());
        d.setCurrentSect("Azure Cloud");
        d.setSectRank(SectRank.ELDER);
        d.setSectRank(null);
        assertEquals("", d.getCurrentSect());
    }

    @Test
    void gatedAbilitiesFollowRaceAndLearning() {
        CultivationData d = new CultivationData();
        d.setRealm(QI_CONDENSATION);
        d.setPartialDragonTransformationActive(true);
        assertFalse(d.isPartialDragonTransformationActive());
        d.setRace(PlayerRace.DRAGON);
        d.setPartialDragonTransformationActive(true);
        d.setPartialDragonTransformationQiDrainRemainder(0.5);
        d.setRace(PlayerRace.HUMAN);
        assertFalse(d.isPartialDragonTransformationActive());
        assertEquals(0.0, d.getPartialDragonTransformationQiDrainRemainder());

        d.setQiFistActive(true);
        assertFalse(d.isQiFistActive());
        d.setHasQiFist(true);
        d.setQiFistMasteryLevel(4);
        d.setQiFistMasteryPoints(30);
        d.toggleQiFistActive();
        assertTrue(d.isQiFistActive());
        d.setHasQiFist(false);
        assertFalse(d.isQiFistActive());
        assertEquals(1, d.getQiFistMasteryLevel());
        assertEquals(0, d.getQiFistMasteryPoints());
        assertEquals(0, d.addQiFistMasteryPoints(1000));
    }

    @Test
    void simulatedCultivationStaysWithinTheTrueRank() {
        CultivationData d = new CultivationData();
        assertFalse(d.adjustSimulatedCultivation(-1));
        d.setRealm(FOUNDATION_ESTABLISHMENT);
        d.setCultivationStage(2); // power rank 15 + 2 = 17
        assertTrue(d.adjustSimulatedCultivation(-3));
        assertEquals(QI_CONDENSATION, d.getSimulatedRealm());
        assertEquals(14, d.getSimulatedStage());
        assertTrue(d.adjustSimulatedCultivation(-100));
        assertEquals(QI_CONDENSATION, d.getSimulatedRealm());
        assertEquals(1, d.getSimulatedStage());
        assertEquals(0.03, d.getDefenseBonus(), 1e-9);
        assertTrue(d.adjustSimulatedCultivation(100));
        assertEquals(2, d.getSimulatedStage());
        assertFalse(d.adjustSimulatedCultivation(1));
        d.setSimulatedCultivation(SOUL_FORMATION, 4);
        assertEquals(FOUNDATION_ESTABLISHMENT, d.getSimulatedRealm());
        assertEquals(2, d.getSimulatedStage());
    }

    @Test
    void masteryPointsCarryOverLevelsAndStopAtTheMaximum() {
        CultivationData d = new CultivationData();
        // base 100, growth 1.5: level 1 -> 2 costs 100, 2 -> 3 costs 150, 3 -> 4 costs 225.
        assertEquals(2, d.addConstitutionMasteryPoints(260));
        assertEquals(3, d.getConstitutionMasteryLevel());
        assertEquals(10, d.getConstitutionMasteryPoints());
        assertEquals(225, d.getConstitutionMasteryPointsRequired());
        assertEquals(0, d.addConstitutionMasteryPoints(0));
        assertEquals(7, d.addConstitutionMasteryPoints(Integer.MAX_VALUE));
        assertEquals(10, d.getConstitutionMasteryLevel());
        assertEquals(0, d.getConstitutionMasteryPoints());
        assertEquals(0, d.getConstitutionMasteryPointsRequired());
        assertEquals(0, d.addConstitutionMasteryPoints(5));

        d.setRace(PlayerRace.DRAGON);
        d.setPartialDragonTransformationMastery(2);
        assertEquals(1, d.addPartialDragonTransformationMasteryPoints(160));
        assertEquals(3, d.getPartialDragonTransformationMastery());
        assertEquals(10, d.getPartialDragonTransformationMasteryPoints());
        assertEquals(100, CultivationData.qiFistMasteryPointsRequired(1));
        assertEquals(225, CultivationData.qiFistMasteryPointsRequired(3));
    }

    private static CultivationData fullyDifferent() {
        CultivationData d = new CultivationData();
        d.setRealm(CORE_FORMATION);
        d.setCultivationStage(3);
        d.setSimulatedCultivation(QI_CONDENSATION, 12);
        d.setTalent(CultivationTalent.SACRED);
        d.setTrait(CultivationTrait.CUNNING);
        d.setDefenseMultiplier(3.25);
        d.setAuraColorRgb(0x3366CC);
        d.setHasChosenQiColor(true);
        d.setRace(PlayerRace.DRAGON);
        d.setConstitutionActive(true);
        d.setConstitutionMasteryLevel(2);
        d.setConstitutionMasteryPoints(17);
        d.setConstitutionQiDrainRemainder(0.25);
        d.setPartialDragonTransformationMastery(4);
        d.setPartialDragonTransformationMasteryPoints(33);
        d.setPartialDragonTransformationActive(true);
        d.setPartialDragonTransformationQiDrainRemainder(0.75);
        d.setFirstName("Lin");
        d.setSurname("Feng");
        d.setCurrentSect("Azure Cloud");
        d.setSectRank(SectRank.CORE_DISCIPLE);
        d.setSectContributionPoints(120);
        d.setPendingSectContribution(7);
        d.setTraitHeavenlyPride(true);
        d.setTraitSonOfTheHeavens(true);
        d.setPlayerKarma(-30);
        d.setMissionHealthBonus(20);
        d.setMissionDefenseBonus(3);
        d.setTalentRolled(true);
        d.setRemainingRerolls(4);
        d.setReincarnationCount(2);
        d.setCurrentQuestId(5);
        d.setActiveMainQuestIndex(4);
        d.setQuestQiProgress(40);
        d.setQuestStatus(1);
        CompoundTag missions = new CompoundTag();
        missions.m_128405_("SchemaVersion", 99);
        d.setMissionData(missions);
        d.setPendingReward(new PendingReward(PendingReward.Type.QI, "qi", 250, 1));
        d.setMaxQi(5000);
        d.setQi(1234);
        d.setPermanentQiGainMultiplier(1.25);
        d.setTemporaryQiGainMultiplier(2.0);
        d.setTemporaryQiGainMultiplierTicks(600);
        d.setRealmProgressRequired(4000);
        d.setRealmProgress(2500);
        d.setDaoComprehension(42.5);
        d.setMaxStamina(150);
        d.setStamina(90);
        d.setMeditationTicks(30);
        d.setFlightEnabled(false);
        d.setHasQiFist(true);
        d.setQiFistMasteryLevel(3);
        d.setQiFistMasteryPoints(7);
        d.setQiFistActive(true);
        return d;
    }

    @Test
    void nbtRoundTripAndCopyKeepEveryField() {
        CultivationData original = fullyDifferent();
        CompoundTag saved = original.serializeNBT();
        CultivationData loaded = new CultivationData();
        loaded.deserializeNBT(saved.m_6426_());
        assertEquals(saved, loaded.serializeNBT());
        assertEquals(1234, loaded.getQi());
        assertEquals(QI_CONDENSATION, loaded.getSimulatedRealm());
        assertEquals(12, loaded.getSimulatedStage());
        assertTrue(loaded.isPartialDragonTransformationActive());
        assertEquals(new PendingReward(PendingReward.Type.QI, "qi", 250, 1), loaded.getPendingReward());

        CultivationData copy = new CultivationData();
        copy.copyFrom(original);
        assertEquals(saved, copy.serializeNBT());
    }

    @Test
    void olderSavesFallBackToTheirLegacyKeysAndDefaults() {
        CompoundTag old = new CompoundTag();
        old.m_128359_("Realm", "qi_condensation");
        old.m_128359_("Talent", "COMUM");
        old.m_128405_("Compatibility", 2);
        old.m_128359_("AuraColor", "gold");
        old.m_128359_("FirstName", "Lin");
        old.m_128359_("Race", "DRAGON");
        old.m_128405_("PartialDragonTransformationMastery", 60);
        old.m_128379_("HasQiFist", true);
        old.m_128405_("QiFistLevel", 2);
        old.m_128405_("QiFistXp", 5);
        old.m_128405_("MaxQi", 500);
        CultivationData d = new CultivationData();
        d.deserializeNBT(old);
        assertEquals(QI_CONDENSATION, d.getRealm());
        assertEquals(1, d.getCultivationStage());
        assertEquals(QI_CONDENSATION, d.getSimulatedRealm());
        assertEquals(1, d.getSimulatedStage());
        assertEquals(CultivationTalent.COMMON, d.getTalent());
        assertEquals(CultivationTrait.CUNNING, d.getTrait());
        assertEquals(CultivationTrait.CUNNING.getDefenseMultiplier(), d.getDefenseMultiplier());
        assertEquals(0xFFD447, d.getAuraColorRgb());
        assertTrue(d.hasChosenQiColor());
        assertTrue(d.hasChosenRace());
        assertEquals(3, d.getPartialDragonTransformationMastery()); // 1 + 60 / 25
        assertEquals(0, d.getPartialDragonTransformationMasteryPoints());
        assertEquals(2, d.getQiFistMasteryLevel());
        assertEquals(5, d.getQiFistMasteryPoints());
        assertTrue(d.isFlightEnabled());
        assertEquals(1, d.getCurrentQuestId());
        assertEquals(1.0, d.getPermanentQiGainMultiplier());
        assertEquals(com.example.xianxia_cultivation.common.CultivationQiMath.qiRegen(d), d.getQiRegen(), 1e-9);
        assertEquals(PendingReward.NONE, d.getPendingReward());

        // Unknown names fall back; a stored simulation above the true rank is pulled down to it.
        CompoundTag odd = new CompoundTag();
        odd.m_128359_("Realm", "FOUNDATION_ESTABLISHMENT");
        odd.m_128405_("CultivationStage", 9);
        odd.m_128359_("SimulatedRealm", "SOUL_FORMATION");
        odd.m_128359_("Trait", "no such trait");
        odd.m_128359_("AuraColor", "teal");
        odd.m_128359_("SectRank", "GRANDMASTER");
        CultivationData e = new CultivationData();
        e.deserializeNBT(odd);
        assertEquals(4, e.getCultivationStage());
        assertEquals(FOUNDATION_ESTABLISHMENT, e.getSimulatedRealm());
        assertEquals(4, e.getSimulatedStage());
        assertEquals(CultivationTrait.DISCIPLINED, e.getTrait());
        assertEquals(CultivationData.DEFAULT_AURA_COLOR_RGB, e.getAuraColorRgb());
        assertFalse(e.hasChosenQiColor());
        assertEquals(SectRank.NONE, e.getSectRank());
    }
}
