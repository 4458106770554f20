// Stand-in for net.minecraft.nbt.FloatTag: an NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    FloatTag(float value) {
        super(TAG_FLOAT, value);
    }

    public static FloatTag m_128566_(float value) { // valueOf
        return new FloatTag(value);
    }
}
