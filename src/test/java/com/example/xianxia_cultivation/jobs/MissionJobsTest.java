/*
 * Drives the running game host through scripted play commands (chat commands, ticks, key presses,
 * clicks) and checks mission state by reading the host player's cultivation data through
 * CultivationQuestManager. Each test first puts the player where one mission can move, then plays
 * until its status changes, and asserts on the status, trait or inventory that results. Two tests
 * write a config file and call restart() before playing, so the relaunched host runs with it. The
 * last three cases go to the manager or to the open scroll screen directly for states the scripted
 * commands do not reach.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.client.screen.ScrollQTEScreen;
import com.example.xianxia_cultivation.common.CultivationQuestManager;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundScrollMiniGameResultPacket;
import com.example.xianxia_cultivation.registry.ModItems;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;
import org.junit.jupiter.api.Test;

/** J35–J38: missions, the quests screen, reincarnation and the Qi Fist scroll. */
class MissionJobsTest extends HostTest {
    /**
     * Matches one note in a screen dump: the fixed prefix, a space, one of W, A, S or D captured
     * as group 1, then a line break; find() returns the first such note in the text.
     */
    private static final Pattern NOTE = Pattern.compile("#3E2723 ([WASD])\\R");

    /**
     * Reads the status from the host player's data as it stands at the call, so a check made after
     * each play sees the latest ticks.
     */
    private MissionStatus status(int missionId) {
        return CultivationQuestManager.status(data(), missionId);
    }

    @Test
    void j35_mainMissionsAdvance() throws Exception {
        // Only the chat line is checked; realm 1 stage 5 plus 20 ticks is expected to be enough
        // for the first main mission to announce itself.
        assertTrue(play("/css setRealm 1 stage 5", "tick 20").contains("[chat] Mission ready to claim: Awakening of Qi"));

        // The config file is written before restart() so that the relaunched host reads it.
        ConfigFiles.qiCondensationCultivatorsOnly(runDir);
        restart();
        // Skipping main 1 leaves mission 2 as the one that the kills below can move.
        play("/css skipmission main 1", "/css setRealm 5 stage 1", "tick 1");
        // Rival cultivators count at Qi Condensation stage 10 or below, so some kills may not; a full-strength blow needs 5 ticks.
        String kills = "";
        // Up to 15 rounds of wait, spawn and attack, ending early once mission 2 is ready; the
        // output of every round is gathered so that a failing assertion prints all of it.
        for (int i = 0; i < 15 && status(2) != MissionStatus.READY_TO_CLAIM; i++) kills += play("tick 5", "spawn demonic_cultivator", "attack demonic_cultivator");
        assertEquals(MissionStatus.READY_TO_CLAIM, status(2), kills);

        // Skipping main 2 to 5 and entering the Nether brings mission 6 to progress 1 before any
        // ghast is spawned.
        play("/css skipmission main 2", "/css skipmission main 3", "/css skipmission main 4", "/css skipmission main 5", "dimension the_nether");
        assertEquals(1, CultivationQuestManager.progress(data(), 6));
        play("spawn ghast 0 0 10");
        Entity fireball = null;
        // Ticks one at a time, at most 200, until a LargeFireball passes the m_20270_ check
        // against the player with a value under 4; the loop condition stops it at the first one
        // found.
        for (int i = 0; i < 200 && fireball == null; i++) {
            play("tick");
            fireball = host.player.m_284548_().getAllEntities().stream()
                    .filter(e -> e instanceof LargeFireball && e.m_20270_(host.player) < 4).findFirst().orElse(null);
        }
        assertNotNull(fireball, "the ghast shot no fireball");
        // The fireball is attacked by its m_19879_ id, then 40 ticks pass before mission 6 is
        // checked.
        play("attack #" + fireball.m_19879_(), "tick 40");
        assertEquals(MissionStatus.READY_TO_CLAIM, status(6));
    }

    @Test
    void j36_questScreen() {
        // Track on the quests screen makes the tracked main mission show in the HUD line checked
        // next; ESC closes the screen before the HUD is dumped.
        play("/css setRealm 1 stage 1", "/css skipmission main 1", "/css skipmission main 2", "/css skipmission main 3",
                "/css completemission main 4", "/css completemission secondary 1", "key open_quests", "click Track", "press ESC");
        assertTrue(play("hud").contains("Main: Peak of Qi Condensation"));

        // Mission 4's reward is a trait, so Claim Reward opens a confirmation instead of granting
        // it; Accept sets the trait and completes the mission.
        play("key open_quests", "click Claim Reward");
        assertTrue(play("screen").contains("Accept the trait Celestial Pride?"));
        play("click Accept", "tick 1");
        assertEquals(CultivationTrait.CELESTIAL_PRIDE, data().getTrait());
        assertEquals(MissionStatus.COMPLETED, status(4));

        // Secondary mission 1 was completed by command above; its status is stored under id 101,
        // which the check after the claim reads.
        String side = play("click Side Missions", "screen");
        assertTrue(side.contains("Basic Survival") && side.contains("Status: Ready to Claim"));
        play("click Claim Reward", "tick 1");
        assertEquals(MissionStatus.COMPLETED, status(101));
        assertEquals(10, host.player.m_150109_().m_18947_(net.minecraft.world.item.Items.f_42416_));
    }

    @Test
    void j37_reincarnation() {
        play("/css setRealm 1 stage 1");
        for (int n = 1; n <= 10; n++) play("/css skipmission main " + n);
        // The reroll count is taken before reincarnating so the gain of 25 is checked as a
        // difference, whatever the starting value.
        int rerolls = data().getRemainingRerolls();
        String out = play("key open_quests", "click Reincarnate", "tick 1");
        assertTrue(out.contains("Reincarnation 1 complete"), out);
        assertEquals(CultivationRealm.MORTAL, data().getRealm());
        assertEquals(rerolls + 25, data().getRemainingRerolls());
        assertEquals(1, data().getReincarnationCount());
    }

    @Test
    void j38_qiFistScroll() throws Exception {
        ConfigFiles.qiCondensationCultivatorsOnly(runDir);
        restart();
        // Using the scroll opens ScrollQTEScreen on the client; the loop below plays it.
        play("/css setRealm 5 stage 1", "give qi_fist_scroll", "use");
        assertInstanceOf(ScrollQTEScreen.class, host.mc.screen);
        // Each note reaches the hit zone 44 ticks after the previous one is struck.
        for (int i = 0; i < 8 && host.mc.screen instanceof ScrollQTEScreen; i++) {
            // Each round waits 44 ticks, dumps the screen and presses the first note found; the
            // loop ends after 8 notes or as soon as the screen closes.
            Matcher note = NOTE.matcher(play("tick 44", "screen"));
            assertTrue(note.find(), "no note on the track");
            play("press " + note.group(1));
        }
        // Striking the whole sequence leaves side mission 111 active, ready to count kills.
        assertEquals(MissionStatus.ACTIVE, status(111));

        for (int i = 0; i < 3; i++) play("tick 5", "spawn wandering_cultivator", "attack wandering_cultivator");
        assertEquals(MissionStatus.READY_TO_CLAIM, status(111));
        play("key open_quests", "click Side Missions", "click Claim Reward", "tick 1");
        assertTrue(data().hasQiFist());
    }

    /** No command or screen starts side missions 101-110, so these cases start them through the manager. */
    @Test
    void aFullInventoryStandingOnCookedBeefGathersNothing() {
        // 2304 ingots are 36 stacks of 64, so no slot is left for the cooked beef, and mission 101
        // stays at 0 after 100 ticks.
        assertTrue(CultivationQuestManager.activateSecondaryMission(host.player, 101));
        play("give gold_ingot 2304", "give cooked_beef", "tick 100");
        assertEquals(0, CultivationQuestManager.progress(data(), 101));
    }

    @Test
    void travelAfterTheTravelerMissionStartsCompletesIt() {
        // Both dimensions are visited before the mission starts; after activation one trip to the
        // Nether is enough to make mission 110 ready.
        play("dimension the_nether", "dimension the_end");
        assertTrue(CultivationQuestManager.activateSecondaryMission(host.player, 110));
        play("dimension the_nether");
        assertEquals(MissionStatus.READY_TO_CLAIM, status(110));
    }

    /** A tampered client claims SUCCESS for the session the server opened, with a sequence it was not dealt. */
    @Test
    void theServerRefusesASuccessWithAnotherSequence() throws Exception {
        play("/css setRealm 1 stage 1", "give qi_fist_scroll", "use");
        ScrollQTEScreen screen = (ScrollQTEScreen) host.mc.screen;
        // The dealt sequence and the session id are private to the screen, so they are read by
        // reflection to build a result for the same session.
        String dealt = (String) field(screen, "sequence");
        // Only the first note changes: W becomes A and any other letter becomes W, so a dealt WASD
        // is sent as AASD and the two always differ at index 0.
        ModNetwork.sendScrollMiniGameResult(TechniqueChallengeType.QI_FIST, (UUID) field(screen, "sessionId"),
                ServerboundScrollMiniGameResultPacket.Outcome.SUCCESS, (dealt.charAt(0) == 'W' ? "A" : "W") + dealt.substring(1));
        play("tick");
        // The scroll being gone shows the server closed the session; mission 111 staying LOCKED
        // shows it was scored as a failure.
        assertEquals(0, host.player.m_150109_().m_18947_(ModItems.QI_FIST_SCROLL.get()), "the session was resolved");
        assertEquals(MissionStatus.LOCKED, status(111), "as a failure");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the name must
        // be declared on ScrollQTEScreen itself; an unknown name throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
