// Stand-in for net.minecraft.world.level.block.SoundType: a block's sound set (named only; the stand-in plays no audio).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType GRAVEL = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType("grass", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType SNOW = new SoundType("snow", 1.0F, 1.0F);
    public static final SoundType GLASS = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType f_154663_ = new SoundType("copper", 1.0F, 1.0F); // COPPER
    public static final SoundType COPPER = f_154663_;

    private final String name;
    public final float f_56725_, f_56726_; // volume, pitch

    public SoundType(String name, float volume, float pitch) { this.name = name; this.f_56725_ = volume; this.f_56726_ = pitch; }

    public float m_56773_() { return f_56725_; } // getVolume
    public float m_56774_() { return f_56726_; } // getPitch
    @Override public String toString() { return "SoundType[" + name + "]"; }
}
