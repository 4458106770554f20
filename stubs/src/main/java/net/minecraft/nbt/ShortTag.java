// Stand-in for net.minecraft.nbt.ShortTag: an NBT short.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    ShortTag(short value) {
        super(TAG_SHORT, value);
    }

    public static ShortTag m_129258_(short value) { // valueOf
        return new ShortTag(value);
    }
}
