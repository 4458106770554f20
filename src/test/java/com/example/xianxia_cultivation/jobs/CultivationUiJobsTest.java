/*
 * Checks the client's screens and overlays: the cultivation menu's pages and settings, the HUD
 * that replaces the vanilla bars, the camera shake, sound and particles of advancement, and
 * floating damage numbers. Each test scripts input with play() and reads text dumps of the screen,
 * HUD or view, together with counters on the renderer, particle engine and level. Client settings
 * outlive a test, so the settings test clicks them back to where they started, and the teardown
 * clears the tracked mission after quitting.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.client.ClientQuestTracker;
import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J32–J34: the cultivation menu, the HUD, the advancement effects and damage numbers. */
class CultivationUiJobsTest extends HostTest {
    @AfterEach
    void quit() {
        host.quit();
        ClientQuestTracker.clearIfTracking(1); // the client's tracked mission outlives the world here; a new session starts with none
    }

    @Test
    void j32_cultivationMenu() {
        play("/css setRealm 1 stage 3", "/css addQi 50", "key cultivation_menu");
        String status = play("screen");
        // At stage 3 the maximum is 300, so 50 qi reads "50 / 300".
        assertTrue(status.contains("Realm: Qi Condensation (Stage 3)") && status.contains("Qi: 50 / 300"), status);
        String talents = play("click Talents & Traits", "screen");
        // The tier is read from the player's data, so the check holds for whichever talent was
        // rolled.
        assertTrue(talents.contains("Tier: " + data().getTalent().getTier()), talents);
        String body = play("click Constitution", "screen");
        assertTrue(body.contains("Natural Spiritual Body") && body.contains("Race: Human"), body);

        play("click Settings", "click Key-bind HUD: On", "press ESC");
        assertFalse(play("hud").contains("[C] Gather Qi"), "the key-bind helper is hidden");
        // The particles button cycles on each click: from All to Reduced here.
        play("key cultivation_menu", "click Settings", "click Particles: All");
        String settings = play("screen");
        assertTrue(settings.contains("Key-bind HUD: Off") && settings.contains("Particles: Reduced"), settings);
        // back to the defaults (client settings live for the session)
        play("click Key-bind HUD: Off", "click Particles: Reduced", "click Particles: Off", "press ESC");
        assertTrue(play("hud").contains("[C] Gather Qi"));
    }

    @Test
    void j33_hud() {
        // A mortal still has the vanilla bars, so the mod's HUD name is absent.
        assertFalse(play("hud").contains("cultivation_hud"), "a mortal has the vanilla bars");
        play("/css setRealm 1 stage 1", "/css addQi 40", "/css addComprehension 0.5", "tick 1");
        String hud = play("hud");
        // The qi bar's line ends in a six-character colour code followed by "Qi"; at stage 1 the
        // maximum is 100.
        assertTrue(hud.lines().anyMatch(l -> l.matches(".* #\\w{6} Qi")) && hud.contains("40 / 100") && hud.contains("Realm: Qi Condensation (Stage 1)"), hud);
        assertTrue(hud.contains("Health") && hud.contains("Hunger") && hud.contains("20 / 20"), hud);
        assertTrue(hud.contains("+0.5 Dao"), "the Dao gain line: " + hud);
        assertTrue(hud.contains("[C] Gather Qi") && hud.contains("[Left Alt] Aura Suppression"), hud);
        // Lists which vanilla overlays the mod hides once the player cultivates.
        assertTrue(hud.contains("hidden: minecraft:player_health, minecraft:armor_level, minecraft:food_level"), hud);

        // Tracks the first mission; its box shows 0 of 5 done.
        play("key open_quests", "click Track", "press ESC");
        hud = play("hud");
        assertTrue(hud.contains("Awakening of Qi") && hud.contains("0/5"), "the tracked mission's box: " + hud);

        // the realm's health modifiers change their amounts under the same ids; the bar follows the server's maximum
        play("/css setRealm 2 stage 4", "tick 1");
        hud = play("hud");
        // The bar shows the maximum health rounded and followed by a newline; the message prints
        // the unrounded value.
        assertTrue(hud.contains(" / " + Math.round(host.player.m_21233_()) + "\n"), host.player.m_21233_() + " max health: " + hud);
    }

    @Test
    void j34_advancementEffects() {
        // as if progression.toml had qiCondensationStageSuccess = 1.0 and criticalStageAdvanceChance = 0
        ProgressionConfig.QI_CONDENSATION_STAGE_SUCCESS.set(1.0);
        ProgressionConfig.CRITICAL_STAGE_ADVANCE_CHANCE.set(0.0);
        // After 99 ticks the breakthrough has not yet finished, so the camera is still level.
        play("/css setRealm 1 stage 1", "/css addQi 100", "/css addComprehension 0.1", "key breakthrough", "tick 99");
        assertEquals(0.0F, host.mc.gameRenderer.cameraRoll());
        // The sound count is read just before the stage-up, so any later rise comes from it.
        int sounds = host.player.m_284548_().soundCount;
        play("tick 2");
        assertEquals(2, data().getCultivationStage());
        assertNotEquals(0.0F, host.mc.gameRenderer.cameraRoll(), "the stage-up shakes the screen");
        assertTrue(host.player.m_284548_().soundCount > sounds, "and plays the level-up sound");
        play("tick 20");
        // Twenty ticks later the stage shake is over.
        assertEquals(0.0F, host.mc.gameRenderer.cameraRoll(), "a stage shake is short");

        // a realm breakthrough raises a pillar of light: particles rise for three seconds
        ProgressionConfig.FOUNDATION_BREAKTHROUGH_SUCCESS.set(1.0);
        ProgressionConfig.MAX_BREAKTHROUGH_SUCCESS.set(1.0);
        // Stage 15 with full qi and enough comprehension lets the breakthrough cross into
        // Foundation Establishment.
        play("/css setRealm 1 stage 15");
        play("/css addQi " + data().getMaxQi(), "/css addComprehension 3", "key breakthrough", "tick 100");
        // The particle count is read just before the realm change, so the pillar's particles are
        // counted on their own.
        int particles = host.mc.particleEngine.createdCount();
        play("tick 2");
        assertEquals("FOUNDATION_ESTABLISHMENT", data().getRealm().name());
        assertNotEquals(0.0F, host.mc.gameRenderer.cameraRoll());
        play("tick 20");
        // After the same 20 ticks that ended the stage shake, the realm shake is still going.
        assertNotEquals(0.0F, host.mc.gameRenderer.cameraRoll(), "a realm shake lasts longer");
        assertTrue(host.mc.particleEngine.createdCount() > particles + 50, "the pillar's particles");
        assertTrue(play("view").matches("(?s).*the camera shakes: roll .* particles since the last view: xianxia_cultivation:qi_aura_white .*"), "view shows them");

        // damage numbers over a hurt entity
        MobSpawnsConfig.FOUNDATION_REALM_WEIGHT.set(0);
        play("spawn wandering_cultivator 0 0 2", "tick 1", "attack wandering_cultivator", "tick 1");
        // A damage number line is an optional minus, digits, at most one decimal and an optional
        // "!", such as "6" or "4.5!".
        assertTrue(play("view").lines().anyMatch(l -> l.strip().matches("-?[0-9]+(\\.[0-9])?!?")), "a damage number floats over the cultivator");
    }
}
