/*
 * Builds a particle tinted from an AuraColor in one of two modes fixed by its Provider. Anchored
 * ones start motionless and short-lived, with an m_107271_ value of 0.92. Free ones keep part of
 * the spawn motion and get an upward push. The constructor sets everything once, and each m_5989_
 * recomputes the m_107271_ value and f_107663_ from the ratio of f_107224_ to f_107225_.
 */
package com.example.xianxia_cultivation.client.particle;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.client.ClientConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public final class QiAuraParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float driftPhase;
    private final boolean anchored;

    private QiAuraParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                           SpriteSet sprites, AuraColor color, boolean anchored) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        this.anchored = anchored;
        this.f_107219_ = false;
        this.f_172258_ = 0.94f;
        this.f_107225_ = anchored ? 4 + this.f_107223_.m_188503_(2) : 20 + this.f_107223_.m_188503_(16);
        this.baseSize = anchored ? 0.12f + this.f_107223_.m_188501_() * 0.06f : 0.12f + this.f_107223_.m_188501_() * 0.11f;
        this.f_107663_ = this.baseSize;
        this.driftPhase = this.f_107223_.m_188501_() * (float) Math.PI * 2.0f;
        // Free particles keep 45% of the horizontal spawn motion and always move up, because
        // abs(dy) is used: dy = -0.1 gives at least 0.012 + 0.055 = 0.067.
        this.f_107215_ = anchored ? 0.0 : dx * 0.45;
        this.f_107216_ = anchored ? 0.0 : 0.012 + Math.abs(dy) * 0.55 + this.f_107223_.m_188500_() * 0.012;
        this.f_107217_ = anchored ? 0.0 : dz * 0.45;
        // Takes the low three bytes of the ARGB value as 0..1 floats and drops the top byte:
        // 0xFF8040 gives r = 1.0, g ≈ 0.502, b ≈ 0.251.
        int argb = color.getArgb();
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        this.m_107253_(r, g, b);
        this.m_107271_(anchored ? 0.92f : 0f);
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (f_107220_) {
            return;
        }
        // Life ratio bounded to 0..1: age 10 of a 20-long life gives 0.5.
        float life = Mth.m_14036_(f_107224_ / (float) f_107225_, 0f, 1f);
        if (anchored) {
            // Falls linearly with life: 0.92 at life 0, about 0.589 at 0.5 and about 0.258 at 1,
            // so anchored particles never reach 0 here.
            this.m_107271_(0.92f * (1.0f - life * 0.72f));
            this.f_107663_ = baseSize * (0.92f + Mth.m_14031_(life * (float) Math.PI) * 0.16f);
            this.m_108339_(sprites);
            return;
        }
        float fade = Mth.m_14031_(life * (float) Math.PI);
        this.m_107271_(0.88f * fade);
        // Size runs from 0.72 × baseSize at fade 0 to 1.27 × baseSize at fade 1.
        this.f_107663_ = baseSize * (0.72f + fade * 0.55f);
        this.f_107231_ = this.f_107204_ + 0.018f;
        // Sway of 0.0018 times the m_14031_ result, offset per particle by driftPhase so
        // neighbours do not move in step; it is added to f_107215_ and taken from f_107217_, so
        // those two components move in opposite directions.
        double drift = Mth.m_14031_(f_107224_ * 0.32f + driftPhase) * 0.0018;
        this.f_107215_ += drift;
        this.f_107217_ -= drift;
        this.m_108339_(sprites);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final AuraColor color;
        private final boolean anchored;

        public Provider(SpriteSet sprites, AuraColor color) {
            this(sprites, color, false);
        }

        public Provider(SpriteSet sprites, AuraColor color, boolean anchored) {
            this.sprites = sprites;
            this.color = color;
            this.anchored = anchored;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz) {
            // A null result means no particle is made for this request; the choice uses the
            // level's f_46441_.
            if (!ClientConfig.shouldSpawnCustomParticle(level.f_46441_)) {
                return null;
            }
            return new QiAuraParticle(level, x, y, z, dx, dy, dz, sprites, color, anchored);
        }
    }
}
