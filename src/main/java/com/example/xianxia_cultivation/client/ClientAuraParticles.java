/*
 * Spawns client-side aura particle rings around nearby cultivating players and around wandering
 * cultivator entities. A player's ring depends on the synced ClientCultivationCache snapshot and
 * shows while the player meditates, while the local player holds the gather-Qi key, or while the
 * player's constitution is active. A cultivator entity's ring shows while its constitution or
 * partial dragon transformation is active. spawnAuraRing builds each ring and tints it through
 * ClientColoredParticleSpawner.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ClientAuraParticles {
    private ClientAuraParticles() {
    }

    public static void tick(Minecraft minecraft) {
        // Only OFF is checked here, so ALL and REDUCED spawn the same rings.
        if (ClientConfig.customParticleMode() == ClientConfig.CustomParticleMode.OFF) {
            return;
        }

        LocalPlayer localPlayer = minecraft.player;
        ClientLevel level = minecraft.level;
        // The method returns early on odd local tick counts, which halves the spawn rate. The
        // check uses the local player's counter, so every aura follows one cadence.
        if (localPlayer == null || level == null || localPlayer.tickCount % 2 != 0) {
            return;
        }

        for (Player player : level.players()) {
            // Comparing squared distance with 64 * 64 = 4096 avoids a square root. Players more
            // than 64 blocks away are skipped.
            if (player.isInvisible() || player.distanceToSqr(localPlayer) > 64.0D * 64.0D) {
                continue;
            }

            ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.get(player);
            if (!snapshot.isCultivator()) {
                continue;
            }

            boolean meditating = shouldRenderMeditationAura(snapshot)
                    || (player == localPlayer && ClientKeyMappings.isGatherQiDown());
            // A player who is not meditating still gets a ring while their constitution is active.
            if (!meditating && !snapshot.constitutionActive()) {
                continue;
            }

            int colorRgb = snapshot.auraColorRgb();
            // An active constitution gives a denser ring of 12 particles instead of 4, even when
            // the player is also meditating.
            int particleCount = snapshot.constitutionActive() ? 12 : 4;
            spawnAuraRing(level, player, colorRgb, particleCount);
        }

        // This search uses a box that reaches 64 blocks along each axis around the local player.
        // Its reach therefore differs from the spherical distance test in the player loop.
        for (WanderingCultivator cultivator : level.getEntitiesOfClass(
                WanderingCultivator.class,
                localPlayer.getBoundingBox().inflate(64.0D),
                entity -> !entity.isInvisible() && (entity.isConstitutionActive() || entity.isPartialDragonTransformationActive()))) {
            // Partial dragon transformation takes precedence and gives 18 particles; otherwise the
            // ring has 12.
            int particleCount = cultivator.isPartialDragonTransformationActive() ? 18 : 12;
            AuraColor baseColor = cultivator.getAlignmentAuraColor();
            spawnAuraRing(level, cultivator, baseColor.getRgb(), particleCount);
            // Pure dragons get a second, purple ring at half density, never below 4: 18 gives 9
            // and 12 gives 6. This ring is skipped when the base colour is already purple.
            if (cultivator.isPureDragon() && baseColor != AuraColor.PURPLE) {
                spawnAuraRing(level, cultivator, AuraColor.PURPLE.getRgb(), Math.max(4, particleCount / 2));
            }
        }
    }

    /**
     * Mortals never show this aura. The gather-Qi key belongs to the local player alone, so the
     * caller checks it for that player only.
     */
    private static boolean shouldRenderMeditationAura(ClientCultivationCache.CultivationSnapshot snapshot) {
        return snapshot.displayRealm() != CultivationRealm.MORTAL && snapshot.isMeditating();
    }

    private static void spawnAuraRing(ClientLevel level, LivingEntity entity, int colorRgb, int count) {
        RandomSource random = level.random;
        // Ring radius is 0.76 of the hitbox width, with a floor of 0.42. A width of 0.6 gives
        // 0.456, and each particle adds up to 0.18 of random spread.
        double ringRadius = Math.max(0.42D, entity.getBbWidth() * 0.76D);
        for (int index = 0; index < count; index++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            double radius = ringRadius + random.nextDouble() * 0.18D;
            double x = entity.getX() + Math.cos(angle) * radius;
            // Particle heights span the full hitbox, starting 0.08 above the feet.
            double y = entity.getY() + 0.08D + random.nextDouble() * entity.getBbHeight();
            double z = entity.getZ() + Math.sin(angle) * radius;
            // The horizontal velocity, (-sin, cos) scaled by a small drift, is tangent to the
            // circle. Particles therefore swirl around the entity while rising at a vertical speed
            // between 0.012 and 0.024.
            double tangentialDrift = (random.nextDouble() - 0.5D) * 0.008D;
            double speed = 0.012D + random.nextDouble() * 0.012D;
            ClientColoredParticleSpawner.spawn(
                    ModParticles.rgbAura(),
                    colorRgb,
                    x,
                    y,
                    z,
                    -Math.sin(angle) * tangentialDrift,
                    speed,
                    Math.cos(angle) * tangentialDrift);
        }
    }
}
