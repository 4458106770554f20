// Stand-in for net.minecraft.client.particle.SpriteSet: the frames of a particle's texture.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite m_5819_(int age, int lifetime); // get: the frame for an age out of a lifetime

    TextureAtlasSprite m_213979_(RandomSource random); // get: a random frame
}
