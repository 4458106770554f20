// Stand-in for net.minecraft.core.particles.ParticleType: a kind of particle (registered in PARTICLE_TYPES).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
