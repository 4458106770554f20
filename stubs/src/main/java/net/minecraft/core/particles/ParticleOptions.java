// Stand-in for net.minecraft.core.particles.ParticleOptions: a particle to show (its type plus options).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
