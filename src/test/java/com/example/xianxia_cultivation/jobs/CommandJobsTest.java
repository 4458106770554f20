/*
 * Types /css commands as the host player through play and checks the chat reply, the change to the
 * player's cultivation data and the error for one bad argument. shows requires each expected text
 * to appear as a complete chat line. j53 reads tab-completion results from the output's [suggest]
 * lines.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.common.CultivationQuestManager;
import com.example.xianxia_cultivation.mission.MissionStatus;
import java.util.List;
import org.junit.jupiter.api.Test;

/** J5-J18: the /css commands typed by the (operator) player: the answer, the effect, one bad input's error. */
class CommandJobsTest extends HostTest {

    private static void shows(String printed, String... lines) {
        // Matching "[chat] " + line + "\n" means a longer line that merely starts with the
        // expected text does not count. The failure message is built only when the assertion
        // fails.
        for (String line : lines) assertTrue(printed.contains("[chat] " + line + "\n"), () -> "missing \"" + line + "\" in:\n" + printed);
    }

    @Test
    void j05_setRealm() {
        // Stage 3 does not exist in realm 0, so only the first command changes anything.
        String chat = play("/css setRealm 2 stage 3", "/css setRealm 0 stage 3");
        shows(chat, "Set realm 2, stage 3.", "That stage does not exist in this realm.");
        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, data().getRealm());
        assertEquals(3, data().getCultivationStage());
        // Realm 2, stage 3 gives a max Qi of 5000.
        assertEquals(5000, data().getMaxQi());
    }

    @Test
    void j06_addQi() {
        String chat = play("/css addQi 50", "/css addQi lots");
        // "lots" fails argument parsing, so the Qi stays at 50.
        shows(chat, "Added 50 Qi.", "Expected integer");
        assertEquals(CultivationRealm.QI_CONDENSATION, data().getRealm());
        assertEquals(50, data().getQi());
    }

    @Test
    void j07_addComprehension() {
        String chat = play("/css setRealm 1 stage 1", "/css addComprehension 2.5", "/css addComprehension 0");
        shows(chat, "Gained 2.5 Dao Comprehension (now 2.5).");
        // 0 is below the argument's 0.01 minimum and is rejected, so the value stays 2.5.
        assertTrue(chat.contains("[chat] Double must not be less than 0.01"), chat);
        assertEquals(2.5, data().getDaoComprehension(), 1e-9);
        String hud = play("hud");
        assertTrue(hud.contains("+2.5 Dao Comprehension"), hud);
    }

    @Test
    void j08_reset() {
        play("/css setRealm 2 stage 3", "/css addQi 700", "join Bob");
        // Bob is not an operator, so for him /css is reported as unknown and only the host's data
        // is reset.
        String chat = play("/css reset", "as Bob /css reset");
        shows(chat, "Cultivation data reset.");
        assertTrue(chat.contains("[Bob chat] Unknown or incomplete command"), chat);
        assertEquals(CultivationRealm.MORTAL, data().getRealm());
        assertEquals(0, data().getQi());
    }

    @Test
    void j09_setRace() {
        String chat = play("/css setRace dragon", "/css setRace elf");
        shows(chat, "Race set to Dragon.", "Unknown race. Use human or dragon.");
        assertEquals(PlayerRace.DRAGON, data().getRace());
        assertTrue(data().hasChosenRace());
    }

    @Test
    void j10_setConst() {
        // The constitution is first switched on through the power menu (key X held, choose, release).
        play("/css setRealm 1 stage 1", "/css addQi 100", "hold power_menu", "tick", "mouse 260 175", "release power_menu", "tick");
        assertTrue(data().isConstitutionActive());
        String chat = play("/css setConst natural_spiritual_body", "/css setConst iron_body");
        shows(chat, "Constitution set to Natural Spiritual Body.", "Unknown constitution. Use natural_spiritual_body.");
        // Setting the constitution by command leaves it switched off.
        assertFalse(data().isConstitutionActive());
    }

    @Test
    void j11_giveItems() {
        shows(play("/css giveItems"), "Gave the Qi Unlocking Pill, an Alchemy Cauldron and spirit herbs.");
        String status = play("status");
        // Inventory slots 0 to 4 must hold exactly these stacks, in this order.
        assertTrue(status.contains("0: Qi Unlocking Pill, 1: Alchemy Cauldron, 2: Spirit Herb (Tier 1) x64, "
                + "3: Spirit Herb (Tier 2) x64, 4: Spirit Herb (Tier 3) x64"), status);
    }

    @Test
    void j12_reroll() {
        shows(play("/css reroll"), "Talent and trait rerolled.");
        assertEquals(CultivationRealm.QI_CONDENSATION, data().getRealm());
        assertTrue(data().hasRolledTalent());
    }

    @Test
    void j13_setTalent() {
        // The second command fails on its trait, so Divine and Cunning from the first command stay
        // in place.
        String chat = play("/css setTalent divine cunning", "/css setTalent sacred lazy");
        shows(chat, "Talent set to Divine, trait set to Cunning.", "Unknown trait.");
        assertEquals(CultivationTalent.DIVINE, data().getTalent());
        assertEquals(CultivationTrait.CUNNING, data().getTrait());
    }

    @Test
    void j14_addRerolls() {
        int before = data().getRemainingRerolls();
        String chat = play("/css addRerolls 5", "/css addRerolls many");
        shows(chat, "Added 5 rerolls.", "Expected integer");
        assertEquals(before + 5, data().getRemainingRerolls());
    }

    @Test
    void j15_addAbility() {
        String chat = play("/css addAbility qi_fist", "/css addAbility sword");
        shows(chat, "Granted the ability Qi Fist.", "Unknown ability. Use qi_fist.");
        assertTrue(data().hasQiFist());
        // A newly granted Qi Fist starts at mastery level 1.
        assertEquals(1, data().getQiFistMasteryLevel());
    }

    @Test
    void j16_addxp() {
        String chat = play("/css addxp qi_fist 500", "/css addxp sword 5");
        // 500 points lift mastery to level 4, and the chat shows both the level-up and the points
        // added.
        shows(chat, "Qi Fist mastery rose to level 4!", "Added 500 mastery points to Qi Fist.", "Unknown ability. Use qi_fist.");
        assertTrue(data().hasQiFist());
        assertEquals(4, data().getQiFistMasteryLevel());
    }

    @Test
    void j17_skipmission() {
        String chat = play("/css skipmission main 1", "/css skipmission side 1");
        // "side" is not an accepted category. Skipping main 1 completes it and leaves main 2
        // active.
        shows(chat, "Skipped main mission 1.", "Unknown mission category. Use main or secondary.");
        assertEquals(MissionStatus.COMPLETED, CultivationQuestManager.status(data(), 1));
        assertEquals(MissionStatus.ACTIVE, CultivationQuestManager.status(data(), 2));
    }

    @Test
    void j18_completemission() {
        String chat = play("/css completemission secondary 2", "/css completemission main 99");
        // Completing secondary 2 only makes it ready to claim. 99 is past the category's 10
        // missions.
        shows(chat, "Mission ready to claim: Essence Hunter", "Completed secondary mission 2.",
                "There is no mission 99: this category has 10 missions.");
        // Secondary mission 2 is looked up by the id 102.
        assertEquals(MissionStatus.READY_TO_CLAIM, CultivationQuestManager.status(data(), 102));
    }

    @Test
    void j53_tabCompletion() {
        // The last request comes after a complete Qi amount, so it expects "none": there is no
        // further argument to suggest.
        String out = play("suggest /css setRace ", "suggest /css setConst ", "suggest /css setTalent divine c", "suggest /css addAbility ",
                "suggest /css addxp q", "suggest /css skipmission ", "suggest /css completemission s", "suggest /css addQi 5 ");
        // substring(10) strips the 10-character "[suggest] " prefix, leaving each request's
        // comma-joined suggestions in order.
        assertEquals(List.of("dragon, human, pure_dragon", "natural_spiritual_body", "celestial_pride, child_of_heaven, cunning", "qi_fist",
                "qi_fist", "principal, secondary", "secondary", "none"),
                out.lines().filter(l -> l.startsWith("[suggest] ")).map(l -> l.substring(10)).toList(), out);
    }
}
