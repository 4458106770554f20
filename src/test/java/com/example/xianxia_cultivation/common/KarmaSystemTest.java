/*
 * Tests karma standings, the hostility checks built on them, and how adjusting karma clamps the
 * value and reports it. Standings come from static thresholds, the hostility checks read a real
 * player's capability, and adjustKarma writes the capability and sends an action-bar message
 * stating the change actually applied.
 */
package com.example.xianxia_cultivation.common;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.KarmaStanding;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Karma limits, standings and hostility thresholds (karma.toml: -1000..1000, hostile at -25 / 25). */
class KarmaSystemTest extends TestWorld {

    @Test
    void standingsAndHostilityAreInclusiveAtTheThresholds() {
        // Both thresholds are inclusive: 25 is Righteous and 24 is not.
        assertEquals(KarmaStanding.RIGHTEOUS, KarmaStanding.fromKarma(25));
        assertEquals(KarmaStanding.NEUTRAL, KarmaStanding.fromKarma(24));
        assertEquals(KarmaStanding.NEUTRAL, KarmaStanding.fromKarma(-24));
        assertEquals(KarmaStanding.WICKED, KarmaStanding.fromKarma(-25));
        ServerPlayer player = player("Judged");
        ICultivationData d = data(player);
        d.setPlayerKarma(-25);
        // Hostility uses the same inclusive edge of -25.
        assertTrue(KarmaSystem.isHostileToOrthodox(player));
        d.setPlayerKarma(-24);
        assertFalse(KarmaSystem.isHostileToOrthodox(player));
        d.setPlayerKarma(25);
        assertTrue(KarmaSystem.isHostileToDemonic(player));
    }

    @Test
    void adjustingClampsAndReportsTheAppliedChange() {
        assertEquals(1000, KarmaSystem.clamp(5000));
        // Integer.MIN_VALUE is clamped without overflowing.
        assertEquals(-1000, KarmaSystem.clamp(Integer.MIN_VALUE));
        ServerPlayer player = player("Karmic");
        ICultivationData d = data(player);
        d.setPlayerKarma(995);
        // 995 + 10 is clamped to 1000, so only +5 is applied and reported.
        KarmaSystem.adjustKarma(player, 10);
        assertEquals(1000, d.getPlayerKarma());
        // The newest message is the one adjustKarma just sent.
        Player.Message m = player.receivedMessages.get(player.receivedMessages.size() - 1);
        assertTrue(m.actionBar());
        assertEquals("Karma +5 (now 1000, Righteous)", m.text().getString());

        int before = player.receivedMessages.size();
        // Huge input at the bound and a zero change both apply nothing, so no message is sent.
        KarmaSystem.adjustKarma(player, Integer.MAX_VALUE); // already at the bound: silent
        KarmaSystem.adjustKarma(player, 0);
        assertEquals(before, player.receivedMessages.size());

        // From 1000 the most negative int is clamped to -1000.
        KarmaSystem.adjustKarma(player, Integer.MIN_VALUE);
        assertEquals(-1000, d.getPlayerKarma());
        // The message reports the applied change, -1000 minus 1000 = -2000, not the requested
        // amount.
        assertEquals("Karma -2000 (now -1000, Wicked)", player.receivedMessages.get(before).text().getString());
    }
}
