/*
 * Drives a scripted player through the cultivation powers and checks the outcome in the player's
 * data, in server entities, in the client renderer and in text dumps such as "hud" and "view".
 * Each test builds its scene with play() commands (/css commands, key holds, ticks, spawns, joins)
 * and then asserts on what changed. The setup zeroes every higher realm spawn weight so spawned
 * cultivators come out at Qi Condensation, which the "weaker cultivator" and realm-label checks
 * rely on. The teardown quits after each test so per-player state does not carry over. Damage is
 * measured by parsing the before and after health that an attack prints.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.common.RealmSuppressionHandler;
import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ServerboundSuppressionActionPacket;
import com.example.xianxia_cultivation.registry.ModEffects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J25–J31: power concealment, aura suppression, burst speed, power selection, skills menu, Qi Fist, Qi Sense. */
class CultivationPowerJobsTest extends HostTest {
    /**
     * Captures the health before and after a hit in an attack's output; for example, "health 20.0
     * -> 14.0" gives groups 20.0 and 14.0, which damage() turns into 6.0.
     */
    private static final Pattern HIT = Pattern.compile("health ([0-9.]+) -> ([0-9.]+)");

    @BeforeEach
    void onlyQiCondensationCultivators() {
        // as if mob_spawns.toml weighted every spawned cultivator to Qi Condensation
        MobSpawnsConfig.FOUNDATION_REALM_WEIGHT.set(0);
        MobSpawnsConfig.CORE_REALM_WEIGHT.set(0);
        MobSpawnsConfig.NASCENT_REALM_WEIGHT.set(0);
        MobSpawnsConfig.SOUL_REALM_WEIGHT.set(0);
    }

    @AfterEach
    void quit() {
        host.quit(); // logs the players out, so the mod's per-player state is cleared for the next test
    }

    private double speed() {
        return host.player.m_21051_(Attributes.f_22279_).m_22135_();
    }

    @Test
    void j25_powerConcealment() {
        // From real stage 5, two -1 scrolls while the conceal key is held lower only the simulated
        // stage, to 3.
        play("/css setRealm 1 stage 5", "hold conceal_power", "scroll -1", "scroll -1", "release conceal_power");
        assertEquals(3, data().getSimulatedStage());
        assertEquals(5, data().getCultivationStage());
        assertTrue(play("hud").contains("Realm: Qi Condensation (Stage 3)"));
        // The +1 scroll while held lifts the simulated stage from 3 to 4; the scroll after release
        // must leave it at 4.
        play("hold conceal_power", "scroll 1", "release conceal_power", "scroll 1");
        assertEquals(4, data().getSimulatedStage(), "the wheel without G held conceals nothing");
        assertTrue(play("hud").contains("Realm: Qi Condensation (Stage 4)"));
    }

    @Test
    void j26_auraSuppression() {
        // The player is at Foundation Establishment with 3000 qi, Bob is a mortal, and the Qi
        // Condensation cultivator stands three blocks away, so both are weaker targets.
        play("/css setRealm 2 stage 1", "/css addQi 3000", "join Bob", "spawn wandering_cultivator 0 0 3");
        ServerPlayer bob = host.server.getPlayerList().getPlayerByName("Bob");
        // Finds the cultivator by the text of its entity type, not by its class.
        LivingEntity cultivator = (LivingEntity) host.player.m_284548_().getAllEntities().stream()
                .filter(e -> e.m_6095_().toString().contains("wandering_cultivator")).findFirst().orElseThrow();
        // Ten held ticks of suppression are enough to slow both targets and spend qi.
        play("hold aura_suppression", "tick 10", "release aura_suppression");
        assertTrue(bob.m_21023_(MobEffects.f_19597_), "the mortal nearby is slowed");
        assertTrue(cultivator.m_21023_(MobEffects.f_19597_), "the weaker cultivator is slowed");
        assertTrue(data().getQi() < 3000, "suppressing costs qi");
        assertTrue(play("view").contains("xianxia_cultivation:qi_suppression"), "the client makes the streaks the server sends");
        // The suppressor itself must not carry the slow effect.
        assertFalse(host.player.m_21023_(MobEffects.f_19597_));

        // Bob (made an operator) becomes the stronger one and holds Left Alt: he has no client here, so his suppression packet is handled with him as its sender
        host.server.getPlayerList().m_5749_(bob.m_36316_());
        // After the swap, Bob at realm 3 outranks the player at realm 1, and his 8000 qi pays for
        // the suppression.
        play("tick 80", "/css setRealm 1 stage 1", "as Bob /css setRealm 3 stage 1", "as Bob /css addQi 8000");
        // Zero camera roll is the baseline that the shake assertion below is compared against.
        assertEquals(0.0F, host.mc.gameRenderer.cameraRoll());
        assertFalse(host.player.m_21023_(MobEffects.f_19597_));
        // The handler takes a supplier of a context; a PLAY_TO_SERVER context with Bob as sender
        // runs the server side as if Bob's client had sent the packet.
        ServerboundSuppressionActionPacket.handle(new ServerboundSuppressionActionPacket(), () -> new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, bob));
        // One tick passes before the slow effect and the camera roll are checked.
        play("tick 1");
        assertTrue(host.player.m_21023_(MobEffects.f_19597_), "the suppressed player is slowed");
        assertNotEquals(0.0F, host.mc.gameRenderer.cameraRoll(), "and the suppressed player's screen shakes");
    }

    @Test
    void suppressionThatCannotBePaidForStopsAndLiftsItsDebuffs() {
        play("/css setRealm 2 stage 1", "join Bob");
        ServerPlayer bob = host.server.getPlayerList().getPlayerByName("Bob");
        // One qi pays for exactly four quarter-point charges against the single target, Bob.
        data().setQi(1);
        // Each call is one held tick's input: a quarter qi a target, charged in whole points.
        for (int i = 0; i < 4; i++) RealmSuppressionHandler.handleSuppressionInput(host.player);
        // Four quarters add up to one whole point, which takes qi from 1 to 0, while Bob is still
        // slowed.
        assertEquals(0, data().getQi());
        assertTrue(bob.m_21023_(MobEffects.f_19597_));
        // The fifth call finds qi at 0 and cannot pay, so suppression ends and both debuffs are
        // lifted in that same call.
        RealmSuppressionHandler.handleSuppressionInput(host.player);
        assertFalse(bob.m_21023_(MobEffects.f_19597_) || bob.m_21023_(MobEffects.f_19599_), "the debuffs go at once");
    }

    @Test
    void j27_burstSpeed() {
        play("/css setRealm 5 stage 4", "tick 1");
        // The speed read one tick after the realm change is the capped value that the sprint is
        // compared against.
        double capped = speed();
        play("sprint");
        // The sprint must more than double the speed; the message prints both values.
        assertTrue(speed() > 2 * capped, "a double-tapped sprint lifts the speed cap: " + capped + " -> " + speed());
        play("release sprint");
        // Releasing the sprint must restore the capped value within 1e-6.
        assertEquals(capped, speed(), 1e-6);
    }

    @Test
    void j28_powerSelection() {
        // The dragon race gives the wheel its Dragon Form option, and 3000 qi pays for the form's
        // drain.
        play("/css setRealm 2 stage 1", "/css setRace dragon", "/css addQi 3000");
        // the right half of the wheel (centre 320,180) is the racial transformation
        String out = play("hold power_menu", "screen", "move 370 180", "release power_menu");
        assertTrue(out.contains("Dragon Form") && out.contains("Release X to choose"), out);
        assertNull(host.mc.screen);
        assertTrue(data().isPartialDragonTransformationActive());
        // Forty ticks are two seconds, so mastery of at least 2 matches one point each second.
        play("tick 40");
        assertTrue(data().getQi() < 3000, "the form drains qi");
        assertTrue(data().getPartialDragonTransformationMasteryPoints() >= 2, "and earns mastery each second");
        // Picking the form again turns it off and leaves the exhaustion effect, which then refuses
        // a third pick.
        play("hold power_menu", "move 370 180", "release power_menu");
        assertFalse(data().isPartialDragonTransformationActive());
        assertTrue(host.player.m_21023_(ModEffects.DRAGON_EXHAUSTION.get()));
        play("hold power_menu", "move 370 180", "release power_menu");
        assertFalse(data().isPartialDragonTransformationActive(), "exhaustion refuses the form");

        // At x 270, 50 pixels left of centre, the pointer falls in the other half, which turns on
        // the constitution.
        out = play("hold power_menu", "move 270 180", "release power_menu");
        assertTrue(data().isConstitutionActive());
        assertTrue(out.contains("[action bar] Constitution activated."), out);
    }

    @Test
    void j29_skillsMenu() {
        // At realm 4 (Nascent Soul), flight is on by default; the ability and 100 qi let Qi Fist
        // be switched on from the skills menu.
        play("/css setRealm 4 stage 1", "/css addAbility qi_fist", "/css addQi 100", "key skills_menu");
        play("click Qi Fist");
        assertTrue(data().isQiFistActive());
        // The button label shows the skill's level and its On state.
        assertTrue(play("screen").contains("[button] \"Qi Fist (Level 1): On\""));
        play("click Qi Fist");
        assertFalse(data().isQiFistActive());

        assertTrue(play("status").contains(", may fly"), "flight is on at Nascent Soul");
        play("click Flight: On");
        assertFalse(data().isFlightEnabled());
        assertFalse(play("status").contains("may fly"));
        // The button now reads Off, and clicking it turns flight back on before the menu closes.
        play("click Flight: Off", "press ESC");
        assertTrue(play("status").contains(", may fly"));

        // Qi gained over 40 grounded ticks is the baseline; the same span in flight should come
        // out about 10 lower (0.25 × 40), and the check allows down to 9.
        int before = data().getQi();
        play("tick 40");
        int grounded = data().getQi() - before;
        play("fly");
        before = data().getQi();
        play("tick 40");
        assertTrue(data().getQi() - before <= grounded - 9, "flying costs 0.25 qi a tick");
    }

    @Test
    void j30_qiFistInCombat() {
        // as if mob_spawns.toml gave cultivators no armour, which would bend the damage ratio
        MobSpawnsConfig.BASE_ARMOR.set(0.0);
        MobSpawnsConfig.ARMOR_PER_REALM.set(0.0);
        MobSpawnsConfig.ARMOR_PER_STAGE.set(0.0);
        ConfigFiles.harmlessCultivators(); // the cultivator hits back through the kill loop: a Qi Fist blow could kill the player
        // 500 experience brings Qi Fist to mastery level 4, the pill is used up front, and the
        // cultivator spawns two blocks away.
        play("/css setRealm 1 stage 5", "/css addAbility qi_fist", "/css addxp qi_fist 500", "give boiling_blood_pill", "use",
                "spawn wandering_cultivator 0 0 2", "tick 20");
        assertEquals(4, data().getQiFistMasteryLevel());
        // The first hit lands with the fist off; its damage is the baseline for the ratio.
        float plain = damage(play("attack wandering_cultivator"));
        // The fist is toggled on through the skills menu, with 20 ticks before and after.
        play("tick 20", "key skills_menu", "click Qi Fist", "press ESC", "tick 20");
        float fist = damage(play("attack wandering_cultivator"));
        // With level 4 adding 20%, a plain hit of 5.0 would become 6.0, a ratio of 1.2.
        assertEquals(1.2, fist / plain, 0.001, "mastery 4 adds 20% damage");
        // a fireball the player threw is no Qi Fist blow: it keeps its damage
        play("tick 20");
        LivingEntity target = (LivingEntity) host.player.m_284548_().getAllEntities().stream().filter(e -> e instanceof WanderingCultivator).findFirst().orElseThrow();
        float health = target.m_21223_();
        // The fireball has the player as owner and as attacker, yet the target must lose exactly
        // 2.0, with no fist bonus.
        target.m_6469_(new DamageSource(DamageTypes.FIREBALL, new LargeFireball(host.player.m_9236_(), host.player, 0, 0, 0, 1), host.player), 2.0F);
        assertEquals(2.0F, health - target.m_21223_(), 1e-4);

        // Filling qi to its maximum means any drop over 40 ticks comes from the active fist.
        play("/css addQi " + data().getMaxQi(), "tick 40");
        assertTrue(data().getQi() < data().getMaxQi(), "the active fist drains qi each second");

        // Points are recorded before the kill; the realm raise lets the player's hits finish the
        // cultivator within ten rounds.
        int points = data().getQiFistMasteryPoints();
        String out = play("/css setRealm 2 stage 1");
        for (int i = 0; i < 10 && !out.contains("(killed)"); i++) out = play("tick 20", "attack wandering_cultivator");
        assertTrue(out.contains("(killed)"), out);
        // The gain must be exactly 25, so nothing else during those rounds may add points.
        assertEquals(points + 25, data().getQiFistMasteryPoints(), "a cultivator killed with the fist gives 25 mastery points");
    }

    /**
     * Fails with the full attack output if no health change was printed; otherwise returns before
     * minus after.
     */
    private static float damage(String attack) {
        Matcher m = HIT.matcher(attack);
        assertTrue(m.find(), attack);
        return Float.parseFloat(m.group(1)) - Float.parseFloat(m.group(2));
    }

    @Test
    void j31_qiSense() {
        // The player looks at the cultivator so that the qi_sense key's raytrace hits it; Bob is
        // present to show a player's label.
        play("/css setRealm 2 stage 1", "join Bob", "spawn wandering_cultivator 0 0 4", "look wandering_cultivator");
        // No realm labels appear before the sense is turned on.
        assertFalse(play("view").contains("Realm:"));
        String out = play("key qi_sense");
        assertTrue(out.contains("[chat] Raytrace hit Cultivator! Sending packet..."), out);
        assertTrue(play("hud").contains(" texture xianxia_cultivation:textures/gui/qi_sense_vignette.png\n"), "the vignette is drawn (and shipped)");
        // One tick passes after the packet that the chat line reports, before the labels are read.
        String view = play("tick 1", "view");
        assertTrue(view.contains("Realm: Mortal"), "Bob's realm over his head: " + view);
        assertTrue(view.contains("Wandering Cultivator - Qi Condensation"), "the inspected cultivator shows its realm: " + view);
        play("key qi_sense");
        assertFalse(play("view").contains("Realm:"), "a second press turns the sense off");
    }
}
