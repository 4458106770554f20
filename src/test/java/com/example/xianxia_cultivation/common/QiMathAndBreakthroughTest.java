/*
 * Tests the Qi math and breakthrough odds with default configs: gain multipliers and their floor,
 * concealment scaling, regeneration and setters keeping it current, breakthrough targets and
 * success rates, and attack bonus across realms. The helper at builds fresh data at a given realm
 * and stage, and most expected values are products of the factors listed in the class comment.
 */
package com.example.xianxia_cultivation.common;

import static com.example.xianxia_cultivation.capability.CultivationRealm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.PlayerRace;

import org.junit.jupiter.api.Test;

/**
 * Default configs: talent mortal 1.6, common 2.5; trait disciplined 2.0, ambitious 2.5; regen
 * factor 0.45; breakthrough 0.8/0.6/0.45/0.3 clamped to 0.05..0.95.
 */
class QiMathAndBreakthroughTest extends TestWorld {

    /**
     * Other fields stay at their defaults, mortal talent and disciplined trait, which the numbers
     * below rely on.
     */
    private static CultivationData at(CultivationRealm realm, int stage) {
        CultivationData d = new CultivationData();
        d.setRealm(realm);
        d.setCultivationStage(stage);
        return d;
    }

    @Test
    void qiGainMultipliesEveryFactorAndNeverDropsBelowOne() {
        CultivationData d = at(QI_CONDENSATION, 10);
        // 10 × 1.6 × 2.0 = 32.
        assertEquals(32, CultivationQiMath.modifiedQiGain(d, 10)); // 1.6 x 2.0 x human 1.0
        d.setTalent(CultivationTalent.COMMON);
        d.setTrait(CultivationTrait.AMBITIOUS);
        d.setRace(PlayerRace.DRAGON);
        d.setReincarnationCount(2);
        d.setPermanentQiGainMultiplier(1.5);
        // 2.5 x 2.5 x 1.4 x (1 + 0.5 x 2) x 1.5 x 0.5 = 13.125
        assertEquals(131, CultivationQiMath.modifiedQiGain(d, 10, 0.5));
        d.setConstitutionActive(true); // x 1.5 x mastery (1 + 1 x 0.05)
        // Without the 0.5 factor: 26.25 × 1.5 × 1.05 = 41.34375, times 10 is 413.4, giving 413.
        assertEquals(413, CultivationQiMath.modifiedQiGain(d, 10));
        // A negative factor still yields at least 1 Qi.
        assertEquals(1, CultivationQiMath.modifiedQiGain(d, 10, -2.0));
        // Concealed at stage 4 of 10: x 0.4; at 1 of 10 the 0.25 floor applies.
        CultivationData c = at(QI_CONDENSATION, 10);
        c.setSimulatedCultivation(QI_CONDENSATION, 4);
        // 3.2 is 1.6 × 2.0; showing stage 4 of 10 scales it by 4 / 10.
        assertEquals(3.2 * 0.4, CultivationQiMath.totalQiMultiplier(c, 1.0), 1e-9);
        c.setSimulatedCultivation(QI_CONDENSATION, 1);
        // 1 / 10 would be 0.1, below the 0.25 floor.
        assertEquals(3.2 * 0.25, CultivationQiMath.totalQiMultiplier(c, 1.0), 1e-9);
    }

    @Test
    void qiRegenUsesTheScaledTalentAndIsKeptInStepByTheSetters() {
        CultivationData d = new CultivationData();
        // A fresh object has no Qi regeneration.
        assertEquals(0.0, d.getQiRegen());
        d.setRealm(QI_CONDENSATION);
        // The talent's excess over 1 (1.6 - 1 = 0.6) is scaled by 0.45, giving 1.27.
        assertEquals(0.5 * 1.27 * 2.0, d.getQiRegen(), 1e-9); // base x (1 + 0.6 x 0.45) x trait
        d.setTalent(CultivationTalent.COMMON);
        d.setRealm(CORE_FORMATION);
        d.setTemporaryQiGainMultiplier(3.0);
        d.setTemporaryQiGainMultiplierTicks(100);
        d.setReincarnationCount(4); // not part of regen
        // Common talent: 1 + 1.5 × 0.45 = 1.675; Core Formation base 2.0, disciplined 2.0,
        // temporary multiplier 3.0.
        assertEquals(2.0 * 1.675 * 2.0 * 3.0, d.getQiRegen(), 1e-9);
        // The cached value matches a fresh calculation, so each setter above refreshed it.
        assertEquals(CultivationQiMath.qiRegen(d), d.getQiRegen(), 1e-9);
        d.setRace(PlayerRace.DRAGON);
        d.setPartialDragonTransformationActive(true);
        // With partial dragon transformation active, regeneration is exactly 1.0.
        assertEquals(1.0, CultivationQiMath.qiRegen(d));
    }

    @Test
    void breakthroughTargetsAndOddsFollowTheRealmLadder() {
        // Below the top stage there is no next realm and MORTAL is returned.
        assertEquals(MORTAL, BreakthroughChance.targetRealm(at(QI_CONDENSATION, 14)));
        assertEquals(0.8, BreakthroughChance.successRate(at(QI_CONDENSATION, 15)), 1e-9);
        assertEquals(CORE_FORMATION, BreakthroughChance.targetRealm(at(FOUNDATION_ESTABLISHMENT, 4)));
        assertEquals(0.6, BreakthroughChance.successRate(at(FOUNDATION_ESTABLISHMENT, 4)), 1e-9);
        // Core Formation 4 reaches Nascent Soul at 0.45, shown as 45.
        assertEquals(45, BreakthroughChance.successRatePercent(at(CORE_FORMATION, 4)));
        // Soul Formation stage 4 reports 100.
        assertEquals(100, BreakthroughChance.successRatePercent(at(SOUL_FORMATION, 4)));
        // Null data gives zero odds instead of throwing.
        assertEquals(0.0, BreakthroughChance.successRate(null));
        CultivationData child = at(NASCENT_SOUL, 4);
        child.setTrait(CultivationTrait.CHILD_OF_HEAVEN);
        // Child of Heaven raises 0.3 to 0.35.
        assertEquals(0.35, BreakthroughChance.successRate(child), 1e-9);
        // Results are clamped to 0.05..0.95 whatever the extra factor is.
        assertEquals(0.95, BreakthroughChance.successRate(child, 2.0), 1e-9);
        assertEquals(0.05, BreakthroughChance.successRate(child, -2.0), 1e-9);
        // The realm/stage/trait overload is kept in step with the data one.
        for (CultivationRealm realm : CultivationRealm.values()) {
            // Stage 0 to each realm's maximum, so both overloads are compared at every rung.
            for (int stage = 0; stage <= realm.getMaxStage(); stage++) {
                CultivationData d = at(realm, stage);
                d.setTrait(CultivationTrait.CHILD_OF_HEAVEN);
                assertEquals(BreakthroughChance.successRatePercent(d),
                        BreakthroughChance.successRatePercent(realm, stage, CultivationTrait.CHILD_OF_HEAVEN));
            }
        }
    }

    @Test
    void attackBonusCountsEachNamedRealmOnce() {
        // Foundation 5 + 0.6 a stage; Core 4 + 0.5 a stage, Nascent 6 + 0.8, Soul 8 + 1; m is the trait's factor.
        double m = CultivationAttributes.attackBonus(FOUNDATION_ESTABLISHMENT, 1) / 5.6;
        // Core stage 1 adds 4.0 on top of Foundation's 5.6.
        assertEquals((5.6 + 4.0) * m, CultivationAttributes.attackBonus(CORE_FORMATION, 1), 1e-9);
        // Soul stage 1 counts each of the four named realms once.
        assertEquals((5.6 + 5.5 + 8.4 + 8.0) * m, CultivationAttributes.attackBonus(SOUL_FORMATION, 1), 1e-9);
    }
}
