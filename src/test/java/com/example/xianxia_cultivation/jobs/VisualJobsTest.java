package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.client.particle.QiAuraParticle;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import org.junit.jupiter.api.Test;

/** J52: what the client draws in the world (the launcher renders a frame each tick; `view` prints its texts). */
class VisualJobsTest extends HostTest {
    @Test
    void j52_clientVisuals() {
        ConfigFiles.harmlessCultivators(); // the struck cultivator hits back and could kill the player before the nameplate and aura steps
        play("/css setRealm 1 stage 1", "spawn wandering_cultivator", "tick 5");
        WanderingCultivator cultivator = (WanderingCultivator) host.player.m_284548_().getAllEntities().stream()
                .filter(e -> e instanceof WanderingCultivator).findFirst().orElseThrow();
        String bar = play("view");
        assertTrue(bar.contains("  Wandering Cultivator\n") && bar.contains("  26 / 26\n"), bar);

        play("attack wandering_cultivator", "tick 1");
        float damage = 26.0F - cultivator.m_21223_();
        String number = damage == Math.round(damage) ? Integer.toString(Math.round(damage)) : String.format("%.1f", damage);
        assertTrue(play("view").contains("\n  " + number + "\n"), "no damage number " + number);

        // A sect member's nameplate carries the sect and rank under the name.
        play("join Lin", "tick 1", "key sect_menu", "click Sect Name", "type Azure", "click Found Sect", "tick 1",
                "click Members", "click Player Name", "type Lin", "click Invite", "press ESC", "tick 2");
        assertTrue(play("view").contains("  Lin\n<Azure - Outer Disciple>"));

        play("hold gather_qi", "tick 4", "release gather_qi");
        assertTrue(host.mc.particleEngine.particles().stream().anyMatch(p -> p instanceof QiAuraParticle), "no aura while gathering Qi");
    }
}
