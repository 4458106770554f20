// Stand-in for net.minecraft.world.level.block.SoundType: a block's sound set (named only; the stand-in plays no audio).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_154663_ = new SoundType("copper"); // COPPER
    private final String name;

    public SoundType(String name) { this.name = name; }

    @Override public String toString() { return "SoundType[" + name + "]"; }
}
