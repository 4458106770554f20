// Stand-in for net.minecraft.nbt.NumericTag: the numeric tags (byte, short, int, long, float, double) over one Number.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return this; // immutable
    }

    public int m_7047_() { return value.intValue(); } // getAsInt
    public float m_7057_() { return value.floatValue(); } // getAsFloat
    public double m_7061_() { return value.doubleValue(); } // getAsDouble
    public byte m_7063_() { return value.byteValue(); } // getAsByte
    public short m_7053_() { return value.shortValue(); } // getAsShort

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_SHORT -> out.writeShort(value.shortValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public String m_7916_() {
        return value + switch (id) { case TAG_BYTE -> "b"; case TAG_SHORT -> "s"; case TAG_LONG -> "L"; case TAG_FLOAT -> "f"; case TAG_DOUBLE -> "d"; default -> ""; };
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        // Number.equals makes NaN equal NaN and 0.0 differ from -0.0; vanilla's float and double
        // tags compare with ==.
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        // Vanilla's IntTag hashes to its plain int, without the id.
        return value.hashCode() * 31 + id;
    }
}
