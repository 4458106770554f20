// Stand-in for net.minecraft.client.particle.SpriteSet (skeleton; filled from the mod's calls).
package net.minecraft.client.particle;

public interface SpriteSet {
}
