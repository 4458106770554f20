// Stand-in for net.minecraft.client.particle.Particle (skeleton; filled from the mod's calls).
package net.minecraft.client.particle;

public class Particle {
}
