/*
 * Creates one particle through the client particle engine and tints it with a packed RGB colour.
 */
package com.example.xianxia_cultivation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.ParticleOptions;

public final class ClientColoredParticleSpawner {
    private ClientColoredParticleSpawner() {
    }

    public static void spawn(ParticleOptions options, int rgb, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        // No particle was created, so there is nothing to tint.
        if (particle == null) {
            return;
        }

        // Alpha bits are masked off. For example, 0xFF8040 gives red 1.0, green 128/255 ≈ 0.50 and
        // blue 64/255 ≈ 0.25.
        int normalizedRgb = rgb & 0xFFFFFF;
        float red = ((normalizedRgb >> 16) & 255) / 255.0F;
        float green = ((normalizedRgb >> 8) & 255) / 255.0F;
        float blue = (normalizedRgb & 255) / 255.0F;
        particle.setColor(red, green, blue);
    }
}
