// Stand-in for net.minecraft.nbt.LongTag: an NBT long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    LongTag(long value) {
        super(TAG_LONG, value);
    }

    public static LongTag m_128882_(long value) { // valueOf
        return new LongTag(value);
    }
}
