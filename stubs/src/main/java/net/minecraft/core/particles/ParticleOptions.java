// Stand-in for net.minecraft.core.particles.ParticleOptions (skeleton; filled from the mod's calls).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
