// Stand-in for net.minecraft.nbt.ListTag: an NBT list whose elements all share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    public int m_7264_() { // getElementType
        return type;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    private void check(Tag tag) {
        if (tag.m_7060_() == 0) throw new UnsupportedOperationException("Trying to add an end tag to a list");
        if (type == 0) type = tag.m_7060_();
        else if (type != tag.m_7060_())
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.m_7060_(), type));
    }

    @Override
    public Tag set(int index, Tag tag) {
        // A one-element list set at index 0 takes the new tag's type without a check, even an end
        // tag; vanilla's set checks the type as add does and throws UnsupportedOperationException
        // on a mismatch.
        if (list.size() > 1 || index != 0) check(tag); else type = tag.m_7060_();
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag t = list.remove(index);
        if (list.isEmpty()) type = 0;
        return t;
    }

    private Tag at(int i, int id) {
        return i >= 0 && i < list.size() && type == id ? list.get(i) : null;
    }

    public CompoundTag m_128728_(int i) { // getCompound
        return at(i, TAG_COMPOUND) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128778_(int i) { // getString
        Tag t = i >= 0 && i < list.size() ? list.get(i) : null;
        return t == null ? "" : t.m_7060_() == TAG_STRING ? t.m_7916_() : t.toString();
    }

    public double m_128772_(int i) { // getDouble
        return at(i, TAG_DOUBLE) instanceof NumericTag n ? n.m_7061_() : 0.0;
    }

    public float m_128775_(int i) { // getFloat
        return at(i, TAG_FLOAT) instanceof NumericTag n ? n.m_7057_() : 0.0F;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public String m_7916_() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i > 0 ? "," : "").append(list.get(i));
        return b.append(']').toString();
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (Tag t : list) t.m_6434_(out);
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
