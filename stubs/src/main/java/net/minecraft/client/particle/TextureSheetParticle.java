// Stand-in for net.minecraft.client.particle.TextureSheetParticle: a quad particle showing a sprite picked from its SpriteSet.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_; // sprite

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { super(level, x, y, z, xSpeed, ySpeed, zSpeed); }

    public void m_108335_(SpriteSet sprites) { f_108321_ = sprites.m_213979_(f_107223_); } // pickSprite: a random one

    public void m_108339_(SpriteSet sprites) { if (!f_107220_) f_108321_ = sprites.m_5819_(f_107224_, f_107225_); } // setSpriteFromAge
}
