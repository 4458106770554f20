// Stand-in for net.minecraft.client.particle.TextureSheetParticle: a quad particle that would show a sprite of its SpriteSet (none is kept: nothing is drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { super(level, x, y, z, xSpeed, ySpeed, zSpeed); }

    public void m_108335_(SpriteSet sprites) { } // pickSprite: nothing is drawn, so no sprite is kept

    public void m_108339_(SpriteSet sprites) { } // setSpriteFromAge
}
