/*
 * Runs the mod inside a hosted game, scripts it with play commands, and reads the host player's
 * entities, attributes and cultivation data. It checks cultivator mobs, karma, Dao comprehension
 * gain, cultivation defense, trait and race passives, and the debuffs from a failed breakthrough
 * or from dragon form. Tests that edit config files through ConfigFiles call restart() afterwards,
 * so the new values are read at the next start. near looks at every entity in the player's level,
 * so it finds mobs wherever the scripted commands put them.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J45–J50: cultivator mobs, karma, Dao comprehension, the defense rework, trait and race passives, effects. */
class CombatJobsTest extends HostTest {
    /**
     * Scans all entities of the host player's level. It keeps instances of type that pass the
     * m_6084_ check and lie within distance blocks of the player.
     */
    private <T extends Entity> List<T> near(Class<T> type, double distance) {
        return host.player.m_284548_().getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_6084_() && e.m_20270_(host.player) <= distance).toList();
    }

    @Test
    void j45_cultivatorMobs() throws Exception {
        ConfigFiles.qiCondensationCultivatorsOnly(runDir);
        ConfigFiles.set(runDir, "progression", "scrollDropChance", 1.0);
        // With zero attack, the demonic cultivator's blows cannot kill the player during the waits
        // below.
        ConfigFiles.set(runDir, "mob_spawns", "baseAttack", 0.0);
        ConfigFiles.set(runDir, "mob_spawns", "attackPerPowerRank", 0.0);
        // Only wandering cultivators spawn naturally, and demonic ones leave neutral cultivators be: else a natural one may become its target.
        ConfigFiles.set(runDir, "mob_spawns", "orthodoxWeight", 0.0);
        ConfigFiles.set(runDir, "mob_spawns", "demonicWeight", 0.0);
        ConfigFiles.set(runDir, "mob_spawns", "demonicTargetsNeutralCultivators", false);
        // Every cultivator a dragon whose blows start the Qi Fist and whose powers wake at the first wound, one a tick.
        ConfigFiles.set(runDir, "mob_spawns", "qiFistAttackActivationChance", 1.0);
        ConfigFiles.set(runDir, "mob_spawns", "pureDragonSpawnChance", 1.0);
        // A health ratio of 0.99 means any wound at all wakes the constitution and the partial
        // transformation.
        ConfigFiles.set(runDir, "mob_spawns", "constitutionActivationHealthRatio", 0.99);
        ConfigFiles.set(runDir, "mob_spawns", "partialTransformationActivationHealthRatio", 0.99);
        ConfigFiles.set(runDir, "mob_spawns", "combatPowerCooldownTicks", 0);
        restart();
        // The natural fallback spawner tries every 200 ticks, 20 to 40 blocks from the player, by day.
        play("time day", "tick 200");
        // 45 blocks covers the spawner's 40-block outer ring with some margin.
        assertFalse(near(WanderingCultivator.class, 45).isEmpty(), "the fallback spawner brought no cultivator");

        play("give demonic_cultivator_spawn_egg", "useblock 0 -1 3");
        DemonicCultivatorEntity demonic = near(DemonicCultivatorEntity.class, 8).get(0);
        // Waits up to 100 ticks for the mob to pick a target, then 20 more so it lands a blow.
        for (int i = 0; i < 100 && demonic.m_5448_() == null; i++) play("tick");
        play("tick 20");
        assertEquals(CultivationRealm.QI_CONDENSATION, demonic.getCultivationRealm());
        // The stage must fall in the Qi Condensation range of 1 to 15.
        assertTrue(demonic.getCultivationStage() >= 1 && demonic.getCultivationStage() <= 15);
        assertSame(host.player, demonic.m_5448_(), "a demonic cultivator hunts players");
        assertTrue(host.player.m_21023_(MobEffects.f_19597_), "the weaker player is suppressed");
        assertTrue(demonic.isUsingQiFist(), "its blow opened with the Qi Fist");
        assertFalse(demonic.isConstitutionActive() || demonic.isPartialDragonTransformationActive());
        play("attack #" + demonic.m_19879_(), "tick 2");
        // A single player attack drops it below 99 % health, and both powers are active within 2
        // ticks.
        assertTrue(demonic.isConstitutionActive() && demonic.isPartialDragonTransformationActive(), "wounded, it takes up its constitution and dragon form");

        // At realm 5 the player kills it in one blow, and with scrollDropChance 1.0 a Qi Fist
        // scroll must lie within 8 blocks.
        play("/css setRealm 5 stage 1", "tick 5", "attack #" + demonic.m_19879_());
        assertTrue(near(ItemEntity.class, 8).stream().anyMatch(i -> i.m_32055_().m_150930_(ModItems.QI_FIST_SCROLL.get())), "no Qi Fist scroll dropped");
    }

    @Test
    void j45_fallbackSpawnsUnderARoof() throws Exception {
        // Minimum and maximum radius are both 4, which pins the search to 4 blocks out. With the
        // other weights at 0, only demonic cultivators can come.
        ConfigFiles.set(runDir, "mob_spawns", "minimumSearchRadius", 4);
        ConfigFiles.set(runDir, "mob_spawns", "maximumSearchRadius", 4);
        ConfigFiles.set(runDir, "mob_spawns", "wanderingWeight", 0.0);
        ConfigFiles.set(runDir, "mob_spawns", "orthodoxWeight", 0.0);
        restart();
        // In the nether under a bedrock roof at y 70 (the ground is at 64), the demonic cultivator stands on the ground.
        play("dimension the_nether");
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) host.player.m_284548_().m_7731_(new BlockPos(x, 70, z), Blocks.f_50752_.m_49966_(), 3);
        play("tick 200");
        // Exactly one demonic cultivator appears, at y 64, so the spawner searched below the roof
        // rather than on top of it.
        assertEquals(List.of(64.0), near(DemonicCultivatorEntity.class, 20).stream().map(Entity::m_20186_).toList(), "not on the nether roof");
        // By day in a cave carved at y 50 and 51, below sea level, one spawns in the cave.
        play("dimension overworld", "time day");
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) for (int y = 50; y <= 51; y++) host.player.m_284548_().m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
        play("tp 0.5 50 0.5", "tick 200");
        // Exactly one appears, standing on the cave floor at y 50.
        assertEquals(List.of(50.0), near(DemonicCultivatorEntity.class, 20).stream().map(Entity::m_20186_).toList(), "no demonic cultivator in the cave");
    }

    @Test
    void j46_karma() throws Exception {
        ConfigFiles.qiCondensationCultivatorsOnly(runDir);
        restart();
        play("/css setRealm 5 stage 1", "tick 5", "spawn demonic_cultivator");
        // A demonic kill takes karma from 0 to +10.
        assertTrue(play("attack demonic_cultivator").contains("[action bar] Karma +10 (now 10, Neutral)"));
        for (int i = 0; i < 4; i++) play("tick 5", "spawn orthodox_cultivator", "attack orthodox_cultivator");
        // Each orthodox kill costs 10 karma: 10 − 4 × 10 = −30.
        assertEquals(-30, data().getPlayerKarma());

        // A fresh orthodox cultivator 6 blocks away must choose the −30-karma player as its target
        // within 100 ticks.
        play("spawn orthodox_cultivator 0 0 6");
        OrthodoxCultivatorEntity orthodox = near(OrthodoxCultivatorEntity.class, 10).get(0);
        for (int i = 0; i < 100 && orthodox.m_5448_() == null; i++) play("tick");
        assertSame(host.player, orthodox.m_5448_(), "orthodox cultivators turn on low-karma players");
    }

    @Test
    void j47_daoComprehension() {
        play("/css setRealm 5 stage 1", "place diamond_ore 2 0 0", "break 2 0 0");
        double afterOre = data().getDaoComprehension();
        assertTrue(afterOre > 0.0, "no Dao from a rare ore");
        play("tick 5", "spawn pillager", "attack pillager");
        // A kill must add Dao on top of what the ore already gave.
        assertTrue(data().getDaoComprehension() > afterOre, "no Dao from a kill");
        assertTrue(play("hud").contains("Dao Comprehension"));
    }

    @Test
    void j48_defenseRework() {
        play("give iron_chestplate", "select 1");
        assertTrue(play("tooltip").contains("[tooltip] +0.25 Cultivation Defense"));
        play("use", "join Lin", "tick 10");
        assertTrue(host.player.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42469_));
        // The worn chestplate leaves this attribute at 0, so the reduction checked below comes
        // from the cultivation defense alone.
        assertEquals(0.0, host.player.m_21133_(Attributes.f_22284_), 1e-9);
        // Lin's bare-handed blow of 1 loses the 0.25 % the chestplate's defense takes off.
        play("as Lin attack #" + host.player.m_19879_());
        // 1 × (1 − 0.0025) = 0.9975 is taken off 20 health.
        assertEquals(20.0F - 0.9975F, host.player.m_21223_(), 1e-4F);
    }

    @Test
    void j49_traitAndRacePassives() {
        play("/css setRace dragon", "dimension the_nether", "spawn ghast 0 0 10", "tick 80");
        // 80 ticks near a ghast in the nether must leave health at its maximum.
        assertEquals(host.player.m_21233_(), host.player.m_21223_(), 0.01F, "a dragon takes no fire damage");

        // The ghast's last fireball may have struck under 10 ticks ago: its invulnerability frames would soften the next hit.
        play("dimension overworld", "tick 10", "/css setRace human", "/css setTalent mortal tyrannical_body");
        float low = host.player.m_21223_();
        // After the trait switch the player is at or below 30 % health, which is where the trait's
        // reduction applies.
        assertTrue(low <= 0.3F * host.player.m_21233_(), "the trait's extra health leaves the player below 30 %");
        // The hurt output must read old health, then old health minus 6, because 8 × 0.75 = 6.
        assertTrue(play("hurt 8").contains(low + " -> " + (low - 6.0F)), "Tyrannical Body takes a quarter off below 30 % health");

        play("/css setTalent mortal devouring_soul", "/css setRealm 5 stage 1", "tick 5", "spawn pillager");
        float health = host.player.m_21223_();
        int qi = data().getQi();
        play("attack pillager");
        // The kill heals 8 % of max health and adds 6000 Qi.
        assertEquals(health + 0.08F * host.player.m_21233_(), host.player.m_21223_(), 0.01F);
        assertEquals(qi + 6000, data().getQi());
    }

    @Test
    void j50_effects() throws Exception {
        // Both chances at 0 make the stage-15 realm breakthrough fail for certain.
        ConfigFiles.set(runDir, "progression", "foundationBreakthroughSuccess", 0.0);
        ConfigFiles.set(runDir, "progression", "minimumBreakthroughSuccess", 0.0);
        restart();
        play("/css setRealm 1 stage 15", "/css addQi 100000", "/css addComprehension 5", "tick 1");
        double attack = host.player.m_21133_(Attributes.f_22281_);
        assertTrue(play("key breakthrough", "tick 110").contains("The breakthrough failed! Your Qi deviates."));
        assertTrue(host.player.m_21023_(ModEffects.QI_DEVIATION.get()));
        // Qi Deviation halves the attack value read before the attempt.
        assertEquals(attack / 2, host.player.m_21133_(Attributes.f_22281_), 1e-6);
        float health = host.player.m_21223_();
        play("tick 40");
        // Forty ticks later, health must be lower than it was just after the failure.
        assertTrue(host.player.m_21223_() < health, "Qi Deviation hurts over time");

        // A fresh dragon at realm 1 with 100 Qi. Attack is read again here as the baseline for the
        // exhaustion check.
        play("/css setRace dragon", "/css setRealm 1 stage 1", "/css addQi 100", "tick 1");
        attack = host.player.m_21133_(Attributes.f_22281_);
        // Dragon form on and off again through the power wheel (key X, right half).
        for (int i = 0; i < 2; i++) play("hold power_menu", "tick 1", "mouse 370 180", "tick 1", "release power_menu", "tick 2");
        assertTrue(host.player.m_21023_(ModEffects.DRAGON_EXHAUSTION.get()));
        // Dragon Exhaustion leaves attack at 0.7 × the baseline.
        assertEquals(attack * 0.7, host.player.m_21133_(Attributes.f_22281_), 1e-6);
    }
}
