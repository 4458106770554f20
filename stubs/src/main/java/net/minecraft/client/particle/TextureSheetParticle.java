// Stand-in for net.minecraft.client.particle.TextureSheetParticle (skeleton; filled from the mod's calls).
package net.minecraft.client.particle;

public class TextureSheetParticle {
}
