// Stand-in for net.minecraft.nbt.ByteTag: an NBT byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    ByteTag(byte value) {
        super(TAG_BYTE, value);
    }

    public static ByteTag m_128266_(byte value) { // valueOf
        return new ByteTag(value);
    }

    public static ByteTag m_128273_(boolean value) { // valueOf(boolean)
        return new ByteTag((byte) (value ? 1 : 0));
    }
}
