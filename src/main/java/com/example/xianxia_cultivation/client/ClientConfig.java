/*
 * Holds client display settings in static fields: a keybind HUD toggle and a three-step custom
 * particle mode that can be cycled. shouldSpawnCustomParticle turns the current mode into a
 * per-particle spawn decision.
 */
package com.example.xianxia_cultivation.client;

import net.minecraft.util.RandomSource;

public final class ClientConfig {
    public static boolean showKeybindHUD = true;

    private static CustomParticleMode customParticleMode = CustomParticleMode.ALL;

    private ClientConfig() {
    }

    public static CustomParticleMode customParticleMode() {
        return customParticleMode;
    }

    public static void cycleCustomParticleMode() {
        customParticleMode = customParticleMode.next();
    }

    public static boolean shouldSpawnCustomParticle(RandomSource random) {
        return switch (customParticleMode) {
            case ALL -> true;
            // REDUCED keeps a particle when nextFloat() is at least 0.6, which happens about 40
            // percent of the time.
            case REDUCED -> random.nextFloat() >= 0.6F;
            case OFF -> false;
        };
    }

    public enum CustomParticleMode {
        ALL("cultivation.menu.settings.custom_particles.all"),
        REDUCED("cultivation.menu.settings.custom_particles.reduced"),
        OFF("cultivation.menu.settings.custom_particles.off");

        private final String translationKey;

        CustomParticleMode(String translationKey) {
            this.translationKey = translationKey;
        }

        public String translationKey() {
            return translationKey;
        }

        /**
         * Cycles ALL, then REDUCED, then OFF, then back to ALL.
         */
        private CustomParticleMode next() {
            CustomParticleMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }
    }
}
