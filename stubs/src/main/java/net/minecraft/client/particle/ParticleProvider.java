// Stand-in for net.minecraft.client.particle.ParticleProvider (skeleton; filled from the mod's calls).
package net.minecraft.client.particle;

public interface ParticleProvider {
}
