/*
 * Spawns rotating rings of coloured fist particles on the client each tick. One ring is placed in
 * front of the local player's hand when the cached cultivation snapshot has the qi fist active.
 * Two rings, one per hand, are placed on each nearby WanderingCultivator using its qi fist. Every
 * ring is sixteen particles spaced a pi/8 step apart, so one full turn, and turned further each
 * tick by the entity's tick count. All of them go through ClientColoredParticleSpawner with the
 * rgbFist particle type.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModParticles;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class ClientQiFistParticles {
    private static final int PLAYER_HAND_PARTICLE_COUNT = 16;
    private static final double PLAYER_RING_RADIUS = 0.115D;
    private static final int CULTIVATOR_HAND_PARTICLE_COUNT = 16;
    private static final double CULTIVATOR_RING_RADIUS = 0.18D;

    private ClientQiFistParticles() {
    }

    /**
     * Exits at once when custom particles are OFF in ClientConfig, when no player or level exists,
     * or when player.m_20145_() is true. The player ring also needs the camera-type check to pass;
     * cultivator rings are spawned regardless of it.
     */
    public static void tick(Minecraft minecraft) {
        if (ClientConfig.customParticleMode() == ClientConfig.CustomParticleMode.OFF) {
            return;
        }

        LocalPlayer player = minecraft.f_91074_;
        ClientLevel level = minecraft.f_91073_;
        if (player == null || level == null || player.m_20145_()) {
            return;
        }

        ClientCultivationCache.CultivationSnapshot local = ClientCultivationCache.local();
        if (local.qiFistActive() && minecraft.f_91066_.m_92176_().m_90612_()) {
            spawnFirstPersonQiRing(minecraft, level, player, local.auraColorRgb());
        }
        spawnCultivatorAuras(level, player);
    }

    /**
     * Anchors the ring at a point 0.62 along the camera's forward axis, offset sideways and
     * downward toward the main hand. This keeps it in view rather than at the player's world
     * position.
     */
    private static void spawnFirstPersonQiRing(Minecraft minecraft, ClientLevel level, LocalPlayer player, int colorRgb) {
        Camera camera = minecraft.f_91063_.m_109153_();
        if (!camera.m_90593_()) {
            return;
        }

        // The second camera axis is negated before use as "right", so a positive side offset moves
        // toward the right-hand side when handSide is 1.
        Vec3 forward = asVec3(camera.m_253058_()).m_82541_();
        Vec3 right = asVec3(camera.m_252775_()).m_82490_(-1.0D).m_82541_();
        Vec3 up = asVec3(camera.m_253028_()).m_82541_();
        double handSide = player.m_5737_() == HumanoidArm.RIGHT ? 1.0D : -1.0D;
        float attackProgress = player.m_21324_(0.0F);
        // Computes sin(sqrt(progress)·pi), which is 0 at the start and end of a swing and peaks at
        // 1 at progress 0.25. At the peak, side drops from ±0.64 to ±0.40 and vertical rises from
        // -0.44 to -0.28, pulling the ring toward screen centre mid-punch.
        double swingAdvance = Mth.m_14031_(Mth.m_14116_(attackProgress) * 3.1415927F);
        double side = handSide * (0.64D - swingAdvance * 0.24D);
        double vertical = -0.44D + swingAdvance * 0.16D;
        Vec3 base = camera.m_90583_()
                .m_82549_(forward.m_82490_(0.62D))
                .m_82549_(right.m_82490_(side))
                .m_82549_(up.m_82490_(vertical));

        // A rotation of 0.24 rad per tick means the ring turns about once every 26 ticks.
        double rotation = player.f_19797_ * 0.24D;
        for (int i = 0; i < PLAYER_HAND_PARTICLE_COUNT; i++) {
            double angle = rotation + i * 0.3926991F;
            Vec3 offset = right.m_82490_(Math.cos(angle) * PLAYER_RING_RADIUS)
                    .m_82549_(up.m_82490_(Math.sin(angle) * PLAYER_RING_RADIUS));
            ClientColoredParticleSpawner.spawn(ModParticles.rgbFist(), colorRgb,
                    base.f_82479_ + offset.f_82479_, base.f_82480_ + offset.f_82480_, base.f_82481_ + offset.f_82481_,
                    0.0D, 0.0D, 0.0D);
        }
    }

    private static Vec3 asVec3(Vector3f vector) {
        return new Vec3(vector.x(), vector.y(), vector.z());
    }

    /**
     * Searches a box grown by 36 blocks around the player. Each match gets two rings, at handSide
     * 1 and -1. Pure dragons add purple as a second colour; all others use only the alignment
     * colour.
     */
    private static void spawnCultivatorAuras(ClientLevel level, LocalPlayer player) {
        for (WanderingCultivator cultivator : level.m_6443_(WanderingCultivator.class,
                player.m_20191_().m_82400_(36.0D),
                WanderingCultivator::isUsingQiFist)) {
            AuraColor primary = cultivator.getAlignmentAuraColor();
            AuraColor secondary = cultivator.isPureDragon() ? AuraColor.PURPLE : null;
            spawnQiRing(level, cultivator, primary.getRgb(), secondary == null ? null : secondary.getRgb(), 1.0D);
            spawnQiRing(level, cultivator, primary.getRgb(), secondary == null ? null : secondary.getRgb(), -1.0D);
        }
    }

    /**
     * Builds a look-aligned basis from the entity's view direction and world up. If the derived
     * right vector is near zero, as when looking straight up or down, it falls back to the x axis
     * so the ring still has a plane. The tip is 0.46 forward, 0.27 to the side and 0.38 down from
     * the position returned by m_20299_(1.0F).
     */
    private static Vec3 npcHandTipPosition(LivingEntity entity, double handSide) {
        Vec3 forward = entity.m_20154_().m_82541_();
        Vec3 right = forward.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
        if (right.m_82556_() < 0.001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        }
        Vec3 up = right.m_82537_(forward).m_82541_();
        return entity.m_20299_(1.0F)
                .m_82549_(forward.m_82490_(0.46D))
                .m_82549_(right.m_82490_(0.27D * handSide))
                .m_82549_(up.m_82490_(-0.38D));
    }

    /**
     * Recomputes the same basis as npcHandTipPosition so the ring lies across the arm's forward
     * axis. The radius is 0.18, larger than the player's 0.115, and it spins at 0.22 rad per tick.
     */
    private static void spawnQiRing(ClientLevel level, LivingEntity entity, int primaryColorRgb, Integer secondaryColorRgb, double handSide) {
        Vec3 base = npcHandTipPosition(entity, handSide);
        Vec3 forward = entity.m_20154_().m_82541_();
        Vec3 right = forward.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
        if (right.m_82556_() < 0.001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        }
        Vec3 up = right.m_82537_(forward).m_82541_();
        double rotation = entity.f_19797_ * 0.22D;
        for (int i = 0; i < CULTIVATOR_HAND_PARTICLE_COUNT; i++) {
            double angle = rotation + i * 0.3926991F;
            Vec3 offset = right.m_82490_(Math.cos(angle) * CULTIVATOR_RING_RADIUS)
                    .m_82549_(up.m_82490_(Math.sin(angle) * CULTIVATOR_RING_RADIUS));
            // Odd particles take the secondary color when one is present
            int colorRgb = secondaryColorRgb == null || (i & 1) != 1 ? primaryColorRgb : secondaryColorRgb;
            ClientColoredParticleSpawner.spawn(ModParticles.rgbFist(), colorRgb,
                    base.f_82479_ + offset.f_82479_, base.f_82480_ + offset.f_82480_, base.f_82481_ + offset.f_82481_,
                    0.0D, 0.0D, 0.0D);
        }
    }
}
