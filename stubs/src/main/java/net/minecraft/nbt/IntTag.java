// Stand-in for net.minecraft.nbt.IntTag: an NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    IntTag(int value) {
        super(TAG_INT, value);
    }

    public static IntTag m_128679_(int value) { // valueOf
        return new IntTag(value);
    }
}
