/*
 * Tests CultivationData on its own without a player: concealed power stays inside the true rank,
 * mastery points roll over into levels, every field survives serialisation and copyFrom, and old
 * or malformed saves load with fallbacks. Each test builds fresh data objects, but TestWorld boots
 * the host first so the mod's configs are loaded at their defaults, which fix the numbers asserted
 * here.
 */
package com.example.xianxia_cultivation.capability;

import static com.example.xianxia_cultivation.capability.CultivationRealm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.common.CultivationQiMath;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.sect.SectRank;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** CultivationData: concealment, mastery, NBT round trip and old saves. */
class CultivationDataTest extends TestWorld {

    /**
     * The realm and stage assertions trace a rank ladder: Foundation stage 2 is rank 17, and
     * moving down three lands on Qi Condensation stage 14, rank 14.
     */
    @Test
    void simulatedCultivationStaysWithinTheTrueRank() {
        CultivationData d = new CultivationData();
        d.setRealm(FOUNDATION_ESTABLISHMENT); d.setCultivationStage(2); // power rank 15 + 2 = 17
        // Returns true because the shown cultivation changed.
        assertTrue(d.adjustSimulatedCultivation(-3));
        assertEquals(QI_CONDENSATION, d.getSimulatedRealm());
        assertEquals(14, d.getSimulatedStage());
        // A drop of 100 is clamped to the lowest stage, Qi Condensation stage 1, rather than going
        // below it.
        assertTrue(d.adjustSimulatedCultivation(-100));
        assertEquals(1, d.getSimulatedStage());
        // The defense bonus follows the shown stage, 1 × 0.03, not the true one.
        assertEquals(0.03, d.getDefenseBonus(), 1e-9);
        // Moving up by 100 stops at the true rank, Foundation stage 2.
        assertTrue(d.adjustSimulatedCultivation(100));
        assertEquals(FOUNDATION_ESTABLISHMENT, d.getSimulatedRealm());
        assertEquals(2, d.getSimulatedStage());
        // Already at the true rank, so nothing changes and false is returned.
        assertFalse(d.adjustSimulatedCultivation(1));
        // The setter is clamped too: a higher realm is pulled back to the true one.
        d.setSimulatedCultivation(SOUL_FORMATION, 4);
        assertEquals(FOUNDATION_ESTABLISHMENT, d.getSimulatedRealm());
    }

    @Test
    void masteryPointsCarryOverLevelsAndStopAtTheMaximum() {
        CultivationData d = new CultivationData();
        // base 100, growth 1.5: level 1 -> 2 costs 100, 2 -> 3 costs 150, 3 -> 4 costs 225.
        assertEquals(2, d.addConstitutionMasteryPoints(260));
        assertEquals(3, d.getConstitutionMasteryLevel());
        assertEquals(10, d.getConstitutionMasteryPoints());
        assertEquals(225, d.getConstitutionMasteryPointsRequired());
        // A huge amount takes the remaining seven levels to the cap of 10 without overflowing the
        // points.
        assertEquals(7, d.addConstitutionMasteryPoints(Integer.MAX_VALUE));
        assertEquals(10, d.getConstitutionMasteryLevel());
        // Points are zeroed at the maximum level, so nothing is carried past it.
        assertEquals(0, d.getConstitutionMasteryPoints());
        // Adding at the maximum gains no level.
        assertEquals(0, d.addConstitutionMasteryPoints(5));
        // Qi Fist mastery follows the same cost curve: level 3 to 4 costs 225.
        assertEquals(225, CultivationData.qiFistMasteryPointsRequired(3));
    }

    @Test
    void nbtRoundTripAndCopyKeepEveryField() {
        // Every setter is given a non-default value, so a field dropped by serializeNBT,
        // deserializeNBT or copyFrom makes the tag comparison fail.
        CultivationData o = new CultivationData();
        o.setRealm(CORE_FORMATION); o.setCultivationStage(3); o.setSimulatedCultivation(QI_CONDENSATION, 12);
        o.setTalent(CultivationTalent.SACRED); o.setTrait(CultivationTrait.CUNNING); o.setDefenseMultiplier(3.25);
        o.setAuraColorRgb(0x3366CC); o.setHasChosenQiColor(true); o.setRace(PlayerRace.DRAGON);
        o.setConstitutionActive(true); o.setConstitutionMasteryLevel(2); o.setConstitutionMasteryPoints(17);
        o.setConstitutionQiDrainRemainder(0.25); o.setPartialDragonTransformationMastery(4);
        o.setPartialDragonTransformationMasteryPoints(33); o.setPartialDragonTransformationActive(true);
        o.setPartialDragonTransformationQiDrainRemainder(0.75); o.setFirstName("Lin"); o.setSurname("Feng");
        o.setCurrentSect("Azure Cloud"); o.setSectRank(SectRank.CORE_DISCIPLE); o.setSectContributionPoints(120);
        o.setPendingSectContribution(7); o.setTraitHeavenlyPride(true); o.setTraitSonOfTheHeavens(true);
        o.setPlayerKarma(-30); o.setMissionHealthBonus(20); o.setMissionDefenseBonus(3); o.setTalentRolled(true);
        o.setRemainingRerolls(4); o.setReincarnationCount(2); o.setCurrentQuestId(111); o.setActiveMainQuestIndex(4);
        o.setQuestQiProgress(40); o.setQuestStatus(1);
        CompoundTag missions = new CompoundTag();
        missions.m_128405_("SchemaVersion", 99);
        o.setMissionData(missions);
        o.setPendingReward(new PendingReward(PendingReward.Type.QI, "qi", 250, 1));
        o.setMaxQi(5000); o.setQi(1234); o.setPermanentQiGainMultiplier(1.25); o.setTemporaryQiGainMultiplier(2.0);
        o.setTemporaryQiGainMultiplierTicks(600); o.setRealmProgressRequired(4000); o.setRealmProgress(2500);
        o.setDaoComprehension(42.5); o.setMaxStamina(150); o.setStamina(90); o.setMeditationTicks(30);
        o.setFlightEnabled(false); o.setHasQiFist(true); o.setQiFistMasteryLevel(3); o.setQiFistMasteryPoints(7);
        o.setQiFistActive(true);

        CompoundTag saved = o.serializeNBT();
        CultivationData loaded = new CultivationData();
        loaded.deserializeNBT(saved.m_6426_());
        // Comparing whole tags checks all written fields at once instead of field by field.
        assertEquals(saved, loaded.serializeNBT());
        assertEquals(111, loaded.getCurrentQuestId()); // the highest mission id, refining_fist
        CultivationData copy = new CultivationData();
        copy.copyFrom(o);
        // copyFrom must carry the same fields as serialisation, or this comparison fails.
        assertEquals(saved, copy.serializeNBT());
    }

    @Test
    void olderSavesFallBackToTheirLegacyKeysAndDefaults() {
        // Only legacy keys and names are set; everything else must come from the fallbacks.
        CompoundTag old = new CompoundTag();
        old.m_128359_("Realm", "qi_condensation"); old.m_128359_("Talent", "COMUM");
        old.m_128405_("Compatibility", 2);
        old.m_128359_("AuraColor", "gold"); old.m_128359_("FirstName", "Lin");
        old.m_128359_("Race", "DRAGON");
        old.m_128405_("PartialDragonTransformationMastery", 60);
        old.m_128379_("HasQiFist", true);
        old.m_128405_("QiFistLevel", 2);
        old.m_128405_("QiFistXp", 5);
        CultivationData d = new CultivationData();
        d.deserializeNBT(old);
        // There is no stage key, so the stage defaults to 1.
        assertEquals(1, d.getCultivationStage());
        // With no simulated keys, the shown cultivation starts at the true rank.
        assertEquals(QI_CONDENSATION, d.getSimulatedRealm());
        assertEquals(1, d.getSimulatedStage());
        // The legacy talent name maps to COMMON, and the old Compatibility value 2 maps to
        // CUNNING.
        assertEquals(CultivationTalent.COMMON, d.getTalent());
        assertEquals(CultivationTrait.CUNNING, d.getTrait());
        // The old named colour is turned into an RGB value.
        assertEquals(0xFFD447, d.getAuraColorRgb());
        // A stored colour or race counts as already chosen.
        assertTrue(d.hasChosenQiColor() && d.hasChosenRace());
        // The old mastery number is converted by integer division: 60 / 25 is 2, plus 1 gives 3.
        assertEquals(3, d.getPartialDragonTransformationMastery()); // 1 + 60 / 25
        // The old QiFistLevel and QiFistXp keys fill the new mastery fields.
        assertEquals(2, d.getQiFistMasteryLevel());
        assertEquals(5, d.getQiFistMasteryPoints());
        // With no flight key, flight defaults to enabled.
        assertTrue(d.isFlightEnabled());
        // Regeneration is recomputed on load instead of read from the tag.
        assertEquals(CultivationQiMath.qiRegen(d), d.getQiRegen(), 1e-9);

        // Unknown names fall back; a stored simulation above the true rank is pulled down to it.
        CompoundTag odd = new CompoundTag();
        // The upper-case realm name is accepted as well as the lower-case one.
        odd.m_128359_("Realm", "FOUNDATION_ESTABLISHMENT");
        odd.m_128405_("CultivationStage", 9);
        odd.m_128359_("SimulatedRealm", "SOUL_FORMATION");
        odd.m_128359_("Trait", "no such trait");
        CultivationData e = new CultivationData();
        e.deserializeNBT(odd);
        // Stage 9 is beyond Foundation's top stage and is clamped to 4.
        assertEquals(4, e.getCultivationStage());
        // The simulated realm is clamped after the true stage, so it lands on Foundation stage 4.
        assertEquals(FOUNDATION_ESTABLISHMENT, e.getSimulatedRealm());
        assertEquals(4, e.getSimulatedStage());
        // An unknown trait name falls back to DISCIPLINED.
        assertEquals(CultivationTrait.DISCIPLINED, e.getTrait());
        // With no colour key, the colour is not marked as chosen.
        assertFalse(e.hasChosenQiColor());
    }
}
