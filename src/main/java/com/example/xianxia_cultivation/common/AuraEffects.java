/*
 * Spawns coloured aura particles on the server, and every path sends ModParticles.aura(color)
 * through level.m_8767_. For entity-based spawns, the spread comes from the entity's size times
 * the intensity, with fixed minimums. A WanderingCultivator whose isPureDragon is true gets an
 * extra purple layer. Particle counts are always raised to at least 1.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Shared aura particle helpers. */
public final class AuraEffects {
    private AuraEffects() {}

    public static void spawnWhiteAura(ServerLevel level, Player player, int count) {
        spawnAroundEntity(level, player, AuraColor.WHITE, count, 1.0D);
    }

    public static void spawnBlueAura(ServerLevel level, Player player, int count) {
        spawnAroundEntity(level, player, AuraColor.BLUE, count, 1.0D);
    }

    public static void spawnAroundEntity(ServerLevel level, Entity entity, AuraColor color,
            int count, double intensity) {
        spawnSingleColor(level, entity, color, count, intensity);
        if (entity instanceof WanderingCultivator cultivator
                && cultivator.isPureDragon()
                && color != AuraColor.PURPLE) {
            // The purple layer uses half the count, but at least 1: count 5 gives 2 and count 1
            // gives 1. A request that is already purple gets no second layer.
            spawnSingleColor(level, entity, AuraColor.PURPLE, Math.max(1, count / 2), intensity);
        }
    }

    private static void spawnSingleColor(ServerLevel level, Entity entity, AuraColor color,
            int count, double intensity) {
        // An entity 0.6 wide at intensity 1 gives a width spread of 0.492. One 0.2 wide would give
        // 0.164, which the floor lifts to 0.38. The origin is placed at 0.48 of the entity's
        // height, and the particle speed grows with intensity.
        double width = Math.max(0.38D, entity.m_20205_() * 0.82D * intensity);
        double height = Math.max(0.65D, entity.m_20206_() * 0.46D * intensity);
        level.m_8767_(ModParticles.aura(color), entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.48D, entity.m_20189_(),
                Math.max(1, count), width, height, width, 0.016D * intensity);
    }

    public static void spawnAt(ServerLevel level, AuraColor color, double x, double y, double z,
            int count, double horizontalSpread, double verticalSpread, double speed) {
        // The same horizontal spread is passed for both x and z, so the cloud is square in plan.
        level.m_8767_(ModParticles.aura(color), x, y, z, Math.max(1, count),
                horizontalSpread, verticalSpread, horizontalSpread, speed);
    }
}
