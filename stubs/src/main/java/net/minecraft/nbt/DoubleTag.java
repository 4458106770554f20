// Stand-in for net.minecraft.nbt.DoubleTag: an NBT double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    DoubleTag(double value) {
        super(TAG_DOUBLE, value);
    }

    public static DoubleTag m_128500_(double value) { // valueOf
        return new DoubleTag(value);
    }
}
