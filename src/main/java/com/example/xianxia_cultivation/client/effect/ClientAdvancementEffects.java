/*
 * Plays client visuals for cultivation breakthroughs sent by the server. add picks the effect by
 * packet type: a major realm-up starts a strong 40-tick shake, a particle pillar and layered
 * sounds, and any other type starts a light 12-tick shake with dirt and aura bursts. tick advances
 * the shake clock and ages pillars, spawning their particles. applyCameraShake reads that same
 * static shake state each frame and adds decaying sine offsets to the camera angles. Only one
 * shake exists at a time, so a new one replaces the current one.
 */
package com.example.xianxia_cultivation.client.effect;

import com.example.xianxia_cultivation.client.ClientColoredParticleSpawner;
import com.example.xianxia_cultivation.client.ClientConfig;
import com.example.xianxia_cultivation.network.ClientboundAdvancementEffectPacket;
import com.example.xianxia_cultivation.registry.ModParticles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;

public final class ClientAdvancementEffects {
    private static final int STAGE_SHAKE_TICKS = 12;
    private static final int MAJOR_SHAKE_TICKS = 40;
    private static final int PILLAR_TICKS = 60;
    private static final float STAGE_SHAKE_MAGNITUDE = 0.35F;
    private static final float MAJOR_SHAKE_MAGNITUDE = 1.85F;
    /**
     * Pillars always reach at least this height, or 8 blocks above their base if that is higher.
     */
    private static final double PILLAR_TOP_Y = 256.0;

    private static final List<CelestialPillar> PILLARS = new ArrayList<>();

    private static int shakeAge;
    /**
     * A value of 0 means no shake is running, and both applyCameraShake and hasActiveCameraEffect
     * rely on that.
     */
    private static int shakeDuration;
    private static float shakeMagnitude;

    private ClientAdvancementEffects() {
    }

    /**
     * Packets that arrive without a loaded level are dropped, not queued.
     */
    public static void add(ClientboundAdvancementEffectPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return;
        }

        if (packet.type() == ClientboundAdvancementEffectPacket.EffectType.MAJOR_REALM_UP) {
            startShake(MAJOR_SHAKE_TICKS, MAJOR_SHAKE_MAGNITUDE);
            PILLARS.add(new CelestialPillar(packet.x(), packet.y(), packet.z(), packet.auraColorRgb()));
            playMajorBreakthroughSound(level, packet.x(), packet.y(), packet.z());
        } else {
            startShake(STAGE_SHAKE_TICKS, STAGE_SHAKE_MAGNITUDE);
            spawnStompParticles(level, packet.x(), packet.y(), packet.z());
            spawnAuraBurst(level, packet.x(), packet.y(), packet.z(), packet.auraColorRgb());
        }
    }

    public static void tick() {
        if (shakeDuration > 0) {
            shakeAge++;
            // Once the age reaches the duration, all three fields return to their idle zeros
            // together.
            if (shakeAge >= shakeDuration) {
                shakeDuration = 0;
                shakeAge = 0;
                shakeMagnitude = 0.0F;
            }
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            // Pillars belong to the level they were spawned in, so they are discarded when no
            // level is loaded.
            PILLARS.clear();
            return;
        }

        Iterator<CelestialPillar> iterator = PILLARS.iterator();
        while (iterator.hasNext()) {
            CelestialPillar pillar = iterator.next();
            // Age rises before spawning, so a pillar's first spawn call sees age 1 and its last
            // sees age 60, after which it is removed.
            pillar.age++;
            spawnPillarParticles(level, pillar);
            if (pillar.age >= PILLAR_TICKS) {
                iterator.remove();
            }
        }
    }

    public static void applyCameraShake(ViewportEvent.ComputeCameraAngles event) {
        if (shakeDuration <= 0) {
            return;
        }

        // The partial tick smooths the shake between ticks. Halfway through a major shake,
        // strength is 1.85 * 0.5 = 0.925, so yaw swings up to about 0.32, pitch up to about 0.42
        // and roll up to 0.925.
        float age = shakeAge + (float) event.getPartialTick();
        float progress = Mth.m_14036_(age / shakeDuration, 0.0F, 1.0F);
        float strength = shakeMagnitude * (1.0F - progress);

        float waveA = Mth.m_14031_(age * 2.55F);
        float waveB = Mth.m_14031_(age * 3.85F + 1.7F);
        float waveC = Mth.m_14031_(age * 4.6F + 0.35F);

        event.setYaw(event.getYaw() + waveA * strength * 0.35F);
        event.setPitch(event.getPitch() + waveB * strength * 0.45F);
        event.setRoll(event.getRoll() + waveC * strength);
    }

    public static boolean hasActiveCameraEffect() {
        return shakeDuration > 0 || !PILLARS.isEmpty();
    }

    /**
     * Clamps outside input: a duration of 0 becomes 1, and a magnitude of 5 becomes 2.0.
     */
    public static void startSuppressionShake(int duration, float magnitude) {
        startShake(Math.max(1, duration), Mth.m_14036_(magnitude, 0.05F, 2.0F));
    }

    /**
     * Restarts the age, so any shake already running is cut off, not stacked.
     */
    private static void startShake(int duration, float magnitude) {
        shakeAge = 0;
        shakeDuration = duration;
        shakeMagnitude = magnitude;
    }

    private static void spawnStompParticles(ClientLevel level, double x, double y, double z) {
        BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
        // Each of the 22 attempts passes through the particle config check, so fewer may appear.
        // They form a ring 0.25 to 1.35 blocks out that drifts outward at 0.035.
        for (int i = 0; i < 22; i++) {
            if (!ClientConfig.shouldSpawnCustomParticle(level.f_46441_)) {
                continue;
            }

            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double radius = 0.25 + level.f_46441_.m_188500_() * 1.1;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            double vx = Math.cos(angle) * 0.035;
            double vz = Math.sin(angle) * 0.035;
            level.m_7106_(dirt, px, y + 0.06, pz, vx, 0.035 + level.f_46441_.m_188500_() * 0.025, vz);
        }
    }

    private static void spawnPillarParticles(ClientLevel level, CelestialPillar pillar) {
        float progress = Mth.m_14036_(pillar.age / (float) PILLAR_TICKS, 0.0F, 1.0F);
        float fade = 1.0F - Mth.m_14036_((progress - 0.65F) / 0.35F, 0.0F, 1.0F);
        // Particles spawn only on even ages while fade is above 0. At age 60, fade is 0, so
        // nothing spawns on the last tick.
        if (fade <= 0.0F || pillar.age % 2 != 0) {
            return;
        }

        double topY = Math.max(pillar.y + 8.0, PILLAR_TOP_Y);
        // Until progress 0.65 (age 39), fade is 1 and the spacing is 7. At age 52, fade is about
        // 0.381, so the spacing widens to about 10.7 and the column thins out.
        double spacing = 7.0 + (1.0 - fade) * 6.0;
        // One radius is drawn for the whole call, so every height in this column shares it.
        double radius = 0.45 + level.f_46441_.m_188500_() * 0.7;

        // For a base at y 64 with a top of 256 and spacing 7, the heights run 64.4, 71.4 and on
        // up, giving 28 particles.
        for (double py = pillar.y + 0.4; py < topY; py += spacing) {
            // Adding py * 0.08 twists the angle with height.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0 + py * 0.08;
            double px = pillar.x + Math.cos(angle) * radius;
            double pz = pillar.z + Math.sin(angle) * radius;
            ClientColoredParticleSpawner.spawn(
                    ModParticles.rgbAura(),
                    pillar.colorRgb,
                    px,
                    py,
                    pz,
                    0.0,
                    0.035,
                    0.0
            );
        }

        // At full fade, 8 base particles spawn; at age 52, round(8 * 0.381) gives 3. There are
        // never fewer than 2.
        for (int i = 0; i < Math.max(2, Math.round(8.0F * fade)); i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double baseRadius = level.f_46441_.m_188500_() * 1.6;
            ClientColoredParticleSpawner.spawn(
                    ModParticles.rgbAura(),
                    pillar.colorRgb,
                    pillar.x + Math.cos(angle) * baseRadius,
                    pillar.y + 0.1,
                    pillar.z + Math.sin(angle) * baseRadius,
                    0.0,
                    0.035 + level.f_46441_.m_188500_() * 0.03,
                    0.0
            );
        }
    }

    private static void spawnAuraBurst(ClientLevel level, double x, double y, double z, int colorRgb) {
        // Spawns 36 particles in a ring 0.3 to 1.2 blocks out, 0.2 to 1.8 blocks above the origin,
        // drifting outward at 0.012.
        for (int i = 0; i < 36; i++) {
            double angle = level.f_46441_.m_188500_() * (float) (Math.PI * 2.0);
            double radius = 0.30 + level.f_46441_.m_188500_() * 0.9;
            double px = x + Math.cos(angle) * radius;
            double pz = z + Math.sin(angle) * radius;
            ClientColoredParticleSpawner.spawn(
                    ModParticles.rgbAura(),
                    colorRgb,
                    px,
                    y + 0.2 + level.f_46441_.m_188500_() * 1.6,
                    pz,
                    Math.cos(angle) * 0.012,
                    0.025 + level.f_46441_.m_188500_() * 0.02,
                    Math.sin(angle) * 0.012
            );
        }
    }

    /**
     * Three sounds are layered at the breakthrough point, each with its own volume and pitch.
     */
    private static void playMajorBreakthroughSound(ClientLevel level, double x, double y, double z) {
        level.m_7785_(x, y, z, SoundEvents.f_12090_, SoundSource.PLAYERS, 1.35F, 0.82F, false);
        level.m_7785_(x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 0.65F, 0.65F, false);
        level.m_7785_(x, y, z, SoundEvents.f_11736_, SoundSource.PLAYERS, 0.90F, 1.20F, false);
    }

    private static final class CelestialPillar {
        private final double x;
        private final double y;
        private final double z;
        private final int colorRgb;
        private int age;

        private CelestialPillar(double x, double y, double z, int colorRgb) {
            this.x = x;
            this.y = y;
            this.z = z;
            // Masked to the low 24 bits, so any alpha byte sent in the packet is dropped.
            this.colorRgb = colorRgb & 0xFFFFFF;
        }
    }
}
