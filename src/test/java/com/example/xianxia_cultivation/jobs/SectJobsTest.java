/*
 * Plays the sect screen and sect chat on the running host with a second player joined, checking
 * the outcome both in the sect record held by SectManager and in the printed screen and chat
 * output. foundSect is the shared setup: it brings the second player in, fills the founding form,
 * and looks the new sect up by name, failing the test if it is absent.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.registry.ModItems;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectRank;
import org.junit.jupiter.api.Test;

/** J39–J40: the sect screen and sect chat, with a second player "Lin" online. */
class SectJobsTest extends HostTest {
    /** Opens the sect screen (key O) and founds an orthodox sect; Lin joins the game first. */
    private Sect foundSect(String name) {
        // Alignment is clicked once before founding; the screen test expects that to give
        // ORTHODOX.
        play("join Lin", "tick 1", "key sect_menu", "click Sect Name", "type " + name, "click Alignment", "click Found Sect", "tick 1");
        // A missing sect becomes an AssertionError naming it, instead of an empty Optional further
        // on.
        return SectManager.get(host.player.m_284548_()).getSect(name).orElseThrow(() -> new AssertionError("no sect " + name));
    }

    @Test
    void j39_sectScreen() {
        // Claiming a side mission leaves 100 contribution, which the new sect takes over.
        play("/css setRealm 3 stage 1", "/css addQi 9000", "/css completemission secondary 9",
                "key open_quests", "click Side Missions", "click Claim Reward", "press ESC");
        Sect sect = foundSect("Azure Cloud");
        assertEquals(SectAlignment.ORTHODOX, sect.getAlignment());
        assertEquals(SectRank.PATRIARCH, data().getSectRank());

        // The vault gets 6000 here; after the Qi Gathering Array unlock it holds 1000, so that
        // perk takes 5000.
        play("click Qi amount", "type 6000", "click Donate", "tick 1");
        assertTrue(play("screen").contains("Sect Qi Vault: 6000"));

        play("click Members", "click Player Name", "type Lin", "click Invite", "click Promote", "tick 1");
        assertTrue(play("screen").contains("Lin - Inner Disciple"));
        play("click Expel", "tick 1");
        // After the expel the founder is the only member left.
        assertEquals(1, sect.getMembers().size());

        play("click Perks", "click Unlock Qi Gathering Array", "tick 1");
        assertTrue(sect.hasQiRegenBuff());
        assertEquals(1000, sect.getSectQiVault(), 0.001);

        play("click Pavilion", "click Exchange", "tick 1");
        // The exchange spends contribution: 100 taken over at founding drops to 20, so one pill
        // costs 80 points.
        assertEquals(20, data().getSectContributionPoints());
        assertEquals(1, host.player.m_150109_().m_18947_(ModItems.PURE_CONDENSATION_PILL.get()));
    }

    @Test
    void j40_sectChat() {
        play("/css setRealm 1 stage 1");
        foundSect("Jade Peak");
        play("click Members", "click Player Name", "type Lin", "click Invite", "press ESC");
        // The second player's message is expected in the host's chat and the host's message in the
        // second player's chat, each tagged with the sect name and the sender's rank.
        String out = play("as Lin say hello", "say welcome");
        assertTrue(out.contains("[chat] [Jade Peak] [Outer Disciple] Lin: hello"), out);
        assertTrue(out.contains("[Lin chat] [Jade Peak] [Patriarch] Dev: welcome"), out);
    }
}
