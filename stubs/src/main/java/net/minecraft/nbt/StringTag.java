// Stand-in for net.minecraft.nbt.StringTag: an NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    StringTag(String value) {
        this.value = java.util.Objects.requireNonNull(value, "Null string not allowed");
    }

    public static StringTag m_129297_(String value) { // valueOf
        return new StringTag(value);
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    /** The raw string (SNBT quoting is done by quote). */
    @Override
    public String m_7916_() {
        return value;
    }

    static String quote(String s) {
        // Always double quotes; vanilla picks single quotes when a double quote comes first, so
        // a"b gives 'a"b'.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    public String toString() {
        return quote(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
