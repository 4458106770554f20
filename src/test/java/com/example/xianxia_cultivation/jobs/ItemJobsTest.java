/*
 * Runs the mod's items and blocks through scripted play: pill effects and cooldown, brewing in the
 * cauldron across a restart and its JEI recipe page, herb placement and harvest, the sword's
 * attribute values, the creative tab's contents, and the spawn audit printed at startup. For the
 * audit, j51 redirects standard error into a buffer while the world restarts.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

/** J41–J44 and J51: pills, the alchemy cauldron and JEI, herbs, the spiritual sword, the creative tab and the spawn audit. */
class ItemJobsTest extends HostTest {
    @Test
    void j41_pills() {
        // Two pills are given so the second use can show the cooldown refusal.
        play("/css setRealm 5 stage 1", "give pure_condensation_pill 2", "select 1");
        assertTrue(play("tooltip").contains("[tooltip] A cold pill that calms the meridians. Restores 2,000 Qi."));
        play("use");
        assertTrue(data().getQi() >= 2000, "qi " + data().getQi());
        assertTrue(play("use").contains("is cooling down"));

        // Hurting the player first leaves room for the pill's heal.
        play("give boiling_blood_pill", "select 2", "hurt 10");
        float health = host.player.m_21223_();
        play("use");
        // The heal must be at least a quarter of maximum health: with a maximum of 20, that is 5
        // or more.
        assertTrue(host.player.m_21223_() >= health + 0.25F * host.player.m_21233_(), "healed to " + host.player.m_21223_());
        assertTrue(host.player.m_21023_(MobEffects.f_19605_));

        play("give spiritual_echo_pill", "select 2", "use");
        assertEquals(2.0, data().getTemporaryQiGainMultiplier(), 1e-9);
    }

    @Test
    void j42_alchemyCauldronAndJei() throws Exception {
        // The three herbs are shift-clicked from inventory slots 32 to 34 into the cauldron, and
        // 150 ticks are not enough to finish the pill.
        play("give alchemy_cauldron", "give spirit_herb_tier_1", "give spirit_herb_tier_2", "give spirit_herb_tier_3",
                "place alchemy_cauldron 2 0 0", "useblock 2 0 0", "slot 32 shift", "slot 33 shift", "slot 34 shift", "tick 150");
        String screen = play("screen");
        assertFalse(screen.contains("Qi Unlocking Pill"));
        assertTrue(screen.contains("texture xianxia_cultivation:textures/gui/alchemy_cauldron_gui.png\n"), "the background is the mod's own: " + screen);
        restart(); // the cauldron keeps its herbs and progress with the world
        // Fifty more ticks finish the pill only if the progress made before the restart was kept.
        play("useblock 2 0 0", "tick 50");
        assertTrue(play("screen").contains("[slot 3] Qi Unlocking Pill"));

        String jei = play("jei");
        assertTrue(jei.contains("\"Alchemy Cauldron\""), jei);
        // Splitting on "Recipe <digit>" yields one more part than there are recipes, so 5 parts
        // means 4 recipes.
        assertEquals(4, jei.split("Recipe \\d").length - 1);
        assertTrue(jei.contains("[Ethereal Wind Orchid] INPUT(32,20) [Spirit Herb (Tier 2)] INPUT(54,20) [Spirit Herb (Tier 1)] OUTPUT(120,20) [Spiritual Echo Pill]"), jei);
    }

    @Test
    void j43_herbs() {
        assertTrue(play("place spirit_herb_tier_1 1 0 1").contains("placed Spirit Herb (Tier 1)"));
        play("place snow_block 2 0 0", "place deep_ice_lotus 2 1 0");
        // The lotus stands on snow; using it drops the item and leaves its spot empty.
        assertTrue(play("useblock 2 1 0").contains("drops Deep Ice Lotus"));
        assertTrue(host.player.m_284548_().m_8055_(host.player.m_20183_().m_7918_(2, 1, 0)).m_60795_());
    }

    @Test
    void j44_spiritualSword() {
        play("give espada_espiritual_comum", "select 1", "tick 1");
        assertEquals(6.5, host.player.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(1.6, host.player.m_21133_(Attributes.f_22283_), 1e-6);
    }

    @Test
    void j51_creativeTabAndSpawnAudit() throws Exception {
        String tab = play("creative");
        // The tab lists 16 entries, beginning with the Qi Unlocking Pill.
        assertTrue(tab.contains("[creative] Xianxia Cultivation (16): Qi Unlocking Pill, "), tab);
        assertTrue(tab.contains("Common Spiritual Sword, Wandering Cultivator Spawn Egg, Orthodox Cultivator Spawn Egg, Demonic Cultivator Spawn Egg"), tab);

        // System.err is swapped for a UTF-8 buffer during the restart; the finally block puts it
        // back even if the restart fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            restart();
        } finally {
            System.setErr(err);
        }
        String audit = log.toString(StandardCharsets.UTF_8);
        assertTrue(audit.contains("[SPAWN AUDIT] biomes="), audit);
        // The daytime audit line must report a wandering count starting with a digit from 1 to 9,
        // so at least one valid surface position.
        assertTrue(audit.matches("(?s).*\\[SPAWN AUDIT] day=true .* valid surface positions: wandering=[1-9].*"), audit);
    }
}
