/*
 * Drives real hurt calls between test players and checks each trait passive's damage change or
 * on-kill reward against exact numbers. cultivator makes a Qi Condensation player with the given
 * trait and no custom defense. melee turns a player into the source of its own melee blow. hit
 * applies the damage and returns the health the victim lost. Each assertion compares that loss, or
 * a later Qi or health reading, with the raw amount scaled by a single passive.
 */
package com.example.xianxia_cultivation.common;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

/** Trait passives through LivingEntity hurt, the mod's handlers loaded as at the start (default values). */
class TraitPassiveTest extends TestWorld {

    private static ServerPlayer cultivator(String name, CultivationTrait trait) {
        ServerPlayer p = player(name);
        ICultivationData d = data(p);
        d.setRealm(CultivationRealm.QI_CONDENSATION);
        d.setTrait(trait);
        d.setDefenseMultiplier(0.0); // no custom defense: a victim's loss shows the passives alone
        return p;
    }

    private static float hit(ServerPlayer victim, DamageSource source, float amount) {
        // Zeroed before every hit because several tests strike the same victim in a row, and
        // leftover invulnerability frames would shrink or cancel the later hits.
        victim.invulnerableTime = 0;
        float before = victim.m_21223_();
        victim.m_6469_(source, amount);
        return before - victim.m_21223_();
    }

    private static DamageSource melee(ServerPlayer attacker) {
        return attacker.m_269291_().m_269075_(attacker);
    }

    @Test
    void celestialPrideHitsOnlyLowerRealmsHarder() {
        ServerPlayer proud = cultivator("Proud", CultivationTrait.CELESTIAL_PRIDE);
        // A plain player counts as a lower realm than Qi Condensation, so 4 × 1.25 = 5. A peer in
        // the same realm takes the raw 4.
        assertEquals(5.0F, hit(player("Mortal1"), melee(proud), 4.0F), 1e-4);
        assertEquals(4.0F, hit(cultivator("Peer1", CultivationTrait.DISCIPLINED), melee(proud), 4.0F), 1e-4);
        ServerPlayer mortal = player("ProudMortal");
        data(mortal).setTrait(CultivationTrait.CELESTIAL_PRIDE);
        // The trait on a mortal attacker adds nothing when it strikes another mortal.
        assertEquals(4.0F, hit(player("Mortal2"), melee(mortal), 4.0F), 1e-4);
    }

    @Test
    void cunningOpensStrongOncePerTargetThenWeakensRepeatedMelee() {
        ServerPlayer cunning = cultivator("Sly", CultivationTrait.CUNNING);
        ServerPlayer target = player("Mark");
        // The first melee blow on this target is strengthened: 4 × 1.5 = 6.
        assertEquals(6.0F, hit(target, melee(cunning), 4.0F), 1e-4);
        ServerPlayer thrown = player("Pebble");
        // A non-melee source, built from another player with the cunning one as its second
        // argument, leaves the 4 untouched.
        assertEquals(4.0F, hit(target, cunning.m_269291_().m_269453_(thrown, cunning), 4.0F), 1e-4);
        // A second melee blow on the same target is weakened instead: 4 × 0.9 = 3.6.
        assertEquals(3.6F, hit(target, melee(cunning), 4.0F), 1e-4);
    }

    @Test
    void ruthlessHeartGrowsWithTheTargetsMissingHealth() {
        ServerPlayer ruthless = cultivator("Ruthless", CultivationTrait.RUTHLESS_HEART);
        ServerPlayer hurtTarget = player("Wounded");
        hurtTarget.m_21153_(5.0F); // 75% missing: x (1 + 0.75 x 0.4)
        // Health 5 of 20 puts the formula at 2 × 1.3 = 2.6. A target at full health takes the raw
        // 2.
        assertEquals(2.6F, hit(hurtTarget, melee(ruthless), 2.0F), 1e-4);
        assertEquals(2.0F, hit(player("Healthy"), melee(ruthless), 2.0F), 1e-4);
    }

    @Test
    void tyrannicalBodyTakesTheFullBlowAboveTheThreshold() {
        ServerPlayer tyrant = cultivator("Tyrant", CultivationTrait.TYRANNICAL_BODY);
        tyrant.m_21153_(7.0F); // the threshold is 30 % of 20
        // Health 7 is above the 6-point threshold, so the blow lands in full.
        assertEquals(4.0F, hit(tyrant, melee(player("Bully")), 4.0F), 1e-4);
    }

    @Test
    void devouringSoulRestoresAtLeastOneQiAndOtherTraitsNothing() {
        ServerPlayer devourer = cultivator("Devourer", CultivationTrait.DEVOURING_SOUL);
        ICultivationData d = data(devourer);
        d.setMaxQi(4); // 12% of 4 rounds to 0: at least 1
        ServerPlayer prey = player("Prey");
        prey.m_21153_(1.0F);
        // The 5-damage blow kills the 1-health prey, and the kill is what triggers the Qi restore.
        hit(prey, melee(devourer), 5.0F);
        assertEquals(1, d.getQi());

        ServerPlayer plain = cultivator("PlainKiller", CultivationTrait.DISCIPLINED);
        plain.m_21153_(10.0F);
        ServerPlayer prey2 = player("Prey2");
        prey2.m_21153_(1.0F);
        hit(prey2, melee(plain), 5.0F);
        // A killer with a different trait stays at the 10 health it was set to, so no heal comes
        // with the kill.
        assertEquals(10.0F, plain.m_21223_());
    }
}
