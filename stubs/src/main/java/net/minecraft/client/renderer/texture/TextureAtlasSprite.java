// Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: a named sprite (no texture is loaded).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final String name;

    public TextureAtlasSprite(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
