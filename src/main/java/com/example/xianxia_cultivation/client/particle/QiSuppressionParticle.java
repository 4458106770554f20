/*
 * Builds a pale particle that moves downward, whose m_107271_ value starts at 0 and then follows a
 * fade curve over its life, with a slight sideways sway and a rocking f_107231_. Its Provider
 * returns null when ClientConfig declines the spawn.
 */
package com.example.xianxia_cultivation.client.particle;

import com.example.xianxia_cultivation.client.ClientConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public final class QiSuppressionParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float driftPhase;

    private QiSuppressionParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                                  SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        this.f_107219_ = false;
        this.f_172258_ = 0.97f;
        this.f_107226_ = 0.0f;
        this.f_107225_ = 14 + this.f_107223_.m_188503_(10);
        this.baseSize = 0.42f + this.f_107223_.m_188501_() * 0.18f;
        this.f_107663_ = baseSize;
        this.driftPhase = this.f_107223_.m_188501_() * (float) Math.PI * 2.0f;
        this.f_107215_ = dx * 0.2 + (this.f_107223_.m_188500_() - 0.5) * 0.008;
        // Vertical motion starts at -0.15 minus 0.09 times a draw, and each m_5989_ pushes it
        // further negative.
        this.f_107216_ = -0.15 - this.f_107223_.m_188500_() * 0.09;
        this.f_107217_ = dz * 0.2 + (this.f_107223_.m_188500_() - 0.5) * 0.008;
        this.f_107231_ = (this.f_107223_.m_188501_() - 0.5f) * 0.16f;
        this.f_107204_ = f_107231_;
        // One draw drives all three channels so they shift together: tint 0 gives (0.78, 0.70,
        // 0.96) and tint 1 gives (0.96, 0.92, 1.0).
        float tint = this.f_107223_.m_188501_();
        this.m_107253_(0.78f + tint * 0.18f, 0.70f + tint * 0.22f, 0.96f + tint * 0.04f);
        this.m_107271_(0f);
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (f_107220_) {
            return;
        }
        float life = Mth.m_14036_(f_107224_ / (float) f_107225_, 0f, 1f);
        float fade = Mth.m_14031_(life * (float) Math.PI);
        this.m_107271_(0.82f * fade);
        // Size runs from 0.86 × baseSize at fade 0 to 1.08 × baseSize at fade 1.
        this.f_107663_ = baseSize * (0.86f + fade * 0.22f);
        double drift = Mth.m_14031_(f_107224_ * 0.28f + driftPhase) * 0.0012;
        this.f_107215_ += drift;
        this.f_107217_ -= drift;
        // Subtracts 0.004 from whatever value the parent tick left, but never goes below -0.30:
        // -0.298 becomes -0.30, not -0.302.
        this.f_107216_ = Math.max(-0.30, this.f_107216_ - 0.004);
        // Rocks f_107231_ around f_107204_, which the constructor set to the starting f_107231_,
        // by 0.035 times the m_14031_ result.
        this.f_107231_ = this.f_107204_ + Mth.m_14031_(f_107224_ * 0.18f + driftPhase) * 0.035f;
        this.m_108339_(sprites);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xE000E0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz) {
            if (!ClientConfig.shouldSpawnCustomParticle(level.f_46441_)) {
                return null;
            }
            return new QiSuppressionParticle(level, x, y, z, dx, dy, dz, sprites);
        }
    }
}
