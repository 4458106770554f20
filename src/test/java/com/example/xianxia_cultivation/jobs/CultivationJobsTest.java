/*
 * Plays through the cultivation flow as the host player. It covers awakening with the Qi Unlocking
 * Pill, the character creation screen, holding the gather key, stage and realm breakthroughs, the
 * tribulation storm and passive Qi regeneration. Several tests set ProgressionConfig or
 * MobSpawnsConfig values directly, as if read from the toml, so that random outcomes become
 * certain. Every test ends by logging the player out.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.screen.CharacterCreationScreen;
import com.example.xianxia_cultivation.common.TribulationManager;
import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.registry.ModEffects;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J19–J24: awakening, character creation, gathering qi, breakthroughs, tribulation, passive regeneration. */
class CultivationJobsTest extends HostTest {
    @AfterEach
    void quit() {
        host.quit(); // logs the player out, so the mod's per-player locks are cleared for the next test
    }

    @Test
    void j19_awakening() {
        String out = play("give qi_unlocking_pill", "use");
        // The pill is used for 48 ticks, and then the meditation countdown holds the remaining
        // ticks.
        assertTrue(out.contains("used for 48 ticks"), out);
        assertEquals(CultivationRealm.MORTAL, data().getRealm());
        int left = data().getMeditationTicks();
        // More than 90 of the countdown's 100 ticks must still be left.
        assertTrue(left > 90, "the 100-tick countdown started");
        // One tick short of the countdown the player is still mortal, and the last tick awakens
        // them.
        play("tick " + (left - 1));
        assertEquals(CultivationRealm.MORTAL, data().getRealm());
        out = play("tick 1");
        assertEquals(CultivationRealm.QI_CONDENSATION, data().getRealm());
        assertEquals(1, data().getCultivationStage());
        assertTrue(data().hasRolledTalent());
        // Awakening rolls a talent and opens the creation screen, whose text must show that
        // talent's tier.
        assertTrue(out.contains("[screen] opened \"Create Your Cultivator\""), out);
        assertTrue(play("screen").contains("Talent: Tier " + data().getTalent().getTier()));
    }

    @Test
    void j20_characterCreation() {
        play("give qi_unlocking_pill", "use", "tick 100");
        assertInstanceOf(CharacterCreationScreen.class, host.mc.screen);
        int rerolls = data().getRemainingRerolls();
        // The Confirm button is disabled on the fresh screen.
        assertTrue(play("screen").contains("[button] \"Confirm\" at (436,306 100x20) disabled"));
        // the wheel's centre is at (184,216) on a 640x360 window: 30 px to the right is hue 0 (red) at 3/4 saturation
        play("click First Name", "type Lin", "click Surname", "type Feng", "mouse 214 216", "click Race", "click Reroll Talent", "tick 1");
        // The reroll click costs exactly one reroll.
        assertEquals(rerolls - 1, data().getRemainingRerolls());
        String screen = play("screen");
        // Hue 0 at 3/4 saturation and full value gives red 255, and green and blue 255 × 0.25 ≈ 64
        // (0x40), which is #FF4040.
        assertTrue(screen.contains("Rerolls left: " + (rerolls - 1)) && screen.contains("#FF4040") && screen.contains("Race: Dragon"), screen);
        play("click Confirm", "tick 1");
        assertNull(host.mc.screen);
        assertEquals("Lin", data().getFirstName());
        assertEquals("Feng", data().getSurname());
        assertEquals(0xFF4040, data().getAuraColorRgb());
        assertEquals(PlayerRace.DRAGON, data().getRace());
        assertTrue(data().hasChosenQiColor() && data().hasChosenRace());
    }

    @Test
    void j21_gatherQi() {
        // After 19 ticks meditation is running, but the first gathering interval has not ended.
        String out = play("/css setRealm 1 stage 1", "hold gather_qi", "tick 19");
        assertTrue(out.contains("[action bar] Meditating... gathering Qi."), out);
        assertTrue(data().isMeditating());
        int before = data().getQi();
        play("tick 1");
        // The 20th tick closes the interval and adds at least 10 Qi.
        assertTrue(data().getQi() >= before + 10, "one gathering interval adds at least the base 10 qi: " + before + " -> " + data().getQi());
        play("tp ~3 ~ ~", "tick 1", "release gather_qi", "tick 1");
        // Moved 3 blocks away while gathering, the player is put back at x 0.5, where meditation
        // began.
        assertEquals(0.5, host.player.m_20185_(), 1e-6, "the player was pulled back to where meditation began");
        assertFalse(data().isMeditating());
        int after = data().getQi();
        play("tick 20");
        // With the key up, 20 ticks add at most 2 Qi.
        assertTrue(data().getQi() - after <= 2, "only passive regeneration once the key is up");

        // carried to another dimension while gathering, the player is freed from the old anchor
        play("hold gather_qi", "tick 5", "dimension the_nether", "tp ~3 ~ ~", "tick 1");
        // After the change of dimension, the player stays at the moved x of 3.5 and meditation has
        // ended.
        assertEquals(3.5, host.player.m_20185_(), 1e-6, "pulled back to the overworld anchor");
        assertFalse(data().isMeditating());
    }

    @Test
    void j22_breakthrough() {
        play("/css setRealm 1 stage 1", "/css addQi 100");
        String out = play("key breakthrough", "tick 1");
        // With 100 Qi but no Dao comprehension, the stage breakthrough is refused at once.
        assertTrue(out.contains("You need 0.1 Dao Comprehension to advance a stage."), out);
        // as if progression.toml had qiCondensationStageSuccess = 1.0 and criticalStageAdvanceChance = 1.0
        ProgressionConfig.QI_CONDENSATION_STAGE_SUCCESS.set(1.0);
        ProgressionConfig.CRITICAL_STAGE_ADVANCE_CHANCE.set(1.0);
        play("/css addComprehension 0.1", "key breakthrough", "tick 99");
        // The attempt takes 100 ticks, so after 99 the stage is still 1.
        assertEquals(1, data().getCultivationStage());
        out = play("tick 1");
        // A success plus a certain critical moves stage 1 → 3 and spends all the Qi.
        assertEquals(3, data().getCultivationStage(), "a critical advance moves two stages");
        assertEquals(0, data().getQi());
        assertTrue(out.contains("Critical breakthrough! You advanced two stages."), out);

        // failure: qi scatters, the stage stays
        ProgressionConfig.QI_CONDENSATION_STAGE_SUCCESS.set(0.0);
        ProgressionConfig.MIN_STAGE_SUCCESS.set(0.0);
        // With both chances at 0 the attempt fails: the Qi is lost and stage 3 stays.
        play("/css addQi " + data().getMaxQi(), "/css addComprehension 0.1", "key breakthrough", "tick 100");
        assertEquals(3, data().getCultivationStage());
        assertEquals(0, data().getQi());

        // realm breakthrough from stage 15: Foundation at once on success, Qi Deviation on failure
        play("/css setRealm 1 stage 15");
        play("/css addQi " + data().getMaxQi());
        // Stage 15 calls for a realm breakthrough, which asks for 3 Dao.
        assertTrue(play("key breakthrough", "tick 1").contains("You need 3 Dao Comprehension to break through to the next realm."));
        ProgressionConfig.FOUNDATION_BREAKTHROUGH_SUCCESS.set(0.0);
        ProgressionConfig.MIN_BREAKTHROUGH_SUCCESS.set(0.0);
        out = play("/css addComprehension 3", "key breakthrough", "tick 100");
        assertTrue(out.contains("The breakthrough failed! Your Qi deviates."), out);
        assertEquals(CultivationRealm.QI_CONDENSATION, data().getRealm());
        assertTrue(host.player.m_21023_(ModEffects.QI_DEVIATION.get()));
        ProgressionConfig.FOUNDATION_BREAKTHROUGH_SUCCESS.set(1.0);
        ProgressionConfig.MAX_BREAKTHROUGH_SUCCESS.set(1.0);
        // With the chances now at 1.0, the realm becomes Foundation Establishment at stage 1.
        play("/css addComprehension 1", "/css addQi " + data().getMaxQi(), "key breakthrough", "tick 100");
        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, data().getRealm());
        assertEquals(1, data().getCultivationStage());
    }

    @Test
    void j23_tribulation() {
        // as if progression.toml had coreFormationBreakthroughSuccess = 1.0, maximumBreakthroughSuccess = 1.0, strikeRadius = 0
        // (every strike lands on the player) and minimum/maximumHealthDamage = 0.05 (a fresh setRealm leaves little health)
        ProgressionConfig.CORE_BREAKTHROUGH_SUCCESS.set(1.0);
        ProgressionConfig.MAX_BREAKTHROUGH_SUCCESS.set(1.0);
        ProgressionConfig.TRIBULATION_RADIUS.set(0);
        ProgressionConfig.TRIBULATION_MIN_HEALTH_DAMAGE.set(0.05);
        ProgressionConfig.TRIBULATION_MAX_HEALTH_DAMAGE.set(0.05);
        // and mob_spawns.toml's checkIntervalTicks = 72000: the storm's darkness would bring demonic cultivators
        MobSpawnsConfig.FALLBACK_INTERVAL.set(72_000);
        play("/css setRealm 2 stage 4", "give boiling_blood_pill", "use", "/css addQi " + Integer.MAX_VALUE / 2, "/css addComprehension 3");
        float health = host.player.m_21223_();
        String out = play("key breakthrough", "tick 100");
        assertTrue(TribulationManager.isInTribulation(host.player), "the breakthrough called down a tribulation: " + out);
        assertTrue(play("status").contains("[status] weather: thunder\n"), "the tribulation's thunder");
        play("tick 40");
        assertTrue(host.player.m_21223_() < health, "the first strike hit the player");
        // Within 40 ticks a strike has landed and broken the block under the player at y 63.
        assertTrue(host.player.m_284548_().m_8055_(new BlockPos(0, 63, 0)).m_60795_(), "the strike broke the ground below");
        // dying during the tribulation fails the breakthrough: half the qi and 1 Dao are lost, the realm stays
        int qi = data().getQi();
        play("die", "respawn");
        // qi / 2 uses integer division, and Dao goes from 3 to 3 − 1 = 2.
        assertEquals(qi / 2, data().getQi());
        assertEquals(2.0, data().getDaoComprehension(), 1e-6);
        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, data().getRealm());

        play("/css addQi " + data().getMaxQi(), "/css addComprehension 1", "key breakthrough", "tick 100", "tick 380");
        // 100 ticks of charging plus 380 ticks of storm is still inside the 400-tick tribulation.
        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, data().getRealm(), "the tribulation lasts 400 ticks");
        play("tick 30");
        // 30 more ticks pass its end, and the realm advances.
        assertEquals(CultivationRealm.CORE_FORMATION, data().getRealm());

        // on unbroken ground, a last strike that falls after the duration and kills fails the breakthrough, and only fails it
        ProgressionConfig.NASCENT_BREAKTHROUGH_SUCCESS.set(1.0);
        ProgressionConfig.TRIBULATION_DURATION.set(40);
        ProgressionConfig.NASCENT_TRIBULATION_STRIKES.set(1);
        ProgressionConfig.TRIBULATION_MIN_HEALTH_DAMAGE.set(1.0);
        ProgressionConfig.TRIBULATION_MAX_HEALTH_DAMAGE.set(1.0);
        // At the fresh spot (20, 64, 20), this 40-tick tribulation has one strike, and it takes
        // the player's full health.
        out = play("tp 20 64 20", "/css setRealm 3 stage 4", "/css addQi " + Integer.MAX_VALUE / 2, "/css addComprehension 3", "key breakthrough", "tick 100", "tick 40");
        assertTrue(out.contains("[death] You died!"), out);
        // The death only fails the breakthrough, so the realm stays Core Formation.
        assertEquals(CultivationRealm.CORE_FORMATION, data().getRealm());
    }

    @Test
    void j24_passiveQiRegeneration() {
        play("/css setRealm 3 stage 1", "tick 20");
        double perSecond = data().getQiRegen();
        int before = data().getQi();
        play("tick 400");
        assertTrue(perSecond > 0);
        // 400 ticks are 20 seconds at 20 ticks a second, so the gain must be 20 × the rate, within
        // 1 Qi.
        assertEquals(20 * perSecond, data().getQi() - before, 1.0, "twenty seconds of regeneration without gathering");

        // a sect with the Qi Gathering Array perk (5000 qi from its vault) regenerates 10% faster
        play("key sect_menu", "click Sect Name", "type Azure Cloud", "click Found Sect", "tick 1");
        // Qi is filled to the maximum first, so the 5000 donation can be paid from it.
        play("/css addQi " + data().getMaxQi(), "click Qi amount", "type 5000", "click Donate", "tick 1", "click Perks", "click Unlock Qi Gathering Array", "tick 1", "press ESC");
        assertEquals("Azure Cloud", data().getCurrentSect());
        before = data().getQi();
        play("tick 400");
        // The same 400 ticks with the perk must give 20 × rate × 1.10, within 1 Qi.
        assertEquals(20 * perSecond * 1.10, data().getQi() - before, 1.0);
    }
}
