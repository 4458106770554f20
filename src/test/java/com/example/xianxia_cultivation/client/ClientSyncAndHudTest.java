/*
 * End-to-end checks through the host console: the client's copy after the first sync following a
 * restart, and the HUD's visibility with the F1 and F3 keys. Commands change the server data, the
 * host is restarted on the same run folder, and a tick lets the sync arrive before the client
 * capability is compared with the server's.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The client copy of the data after a sync, and when the HUD hides and what its key helper names. */
class ClientSyncAndHudTest extends HostTest {
    @Test
    void firstSyncKeepsValuesAboveTheDefaultMaximums() throws Exception {
        // Qi 2000 is meant to be above the default maximum, so a client that capped values on
        // arrival would fail below.
        play("/css setRealm 2 stage 1", "/css addQi 2000");
        // Restarting saves and reloads, so the client data comes only from the first sync after
        // login.
        restart();
        // One tick lets the sync reach the client.
        play("tick");
        ICultivationData client = host.mc.player.getCapability(CultivationProvider.CULTIVATION).map(d -> d).orElseThrow();
        assertEquals(2000, data().getQi());
        assertEquals(data().getQi(), client.getQi());
        assertEquals(data().getRealmProgress(), client.getRealmProgress());
    }

    @Test
    void hudHidesWithTheGuiNotWithTheDebugScreenAndNamesTheSectKey() {
        play("/css setRealm 1 stage 1");
        // With the debug screen on, the HUD is still drawn and names the sect key.
        String shown = play("press F3", "hud");
        assertTrue(shown.contains("Realm: Qi Condensation"), shown);
        assertTrue(shown.contains("[O] Sect Menu"), shown);
        // F3 is pressed again to turn it off, then F1 hides the GUI, and the HUD must disappear
        // with it.
        String hidden = play("press F3", "press F1", "hud");
        assertFalse(hidden.contains("Realm: Qi Condensation"), hidden);
        // F1 is pressed once more to turn the GUI back on.
        play("press F1");
    }
}
