// Stand-in for net.minecraft.core.particles.BlockParticleOption (skeleton; filled from the mod's calls).
package net.minecraft.core.particles;

public class BlockParticleOption {
}
