// Stand-in for net.minecraft.network.syncher.SynchedEntityData: an entity's synched values by accessor id, with dirty tracking and packing.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new TreeMap<>();
    private boolean isDirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** A new accessor id for the class: one past the highest id of the class and its superclasses. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        synchronized (ENTITY_ID_POOL) {
            int j;
            if (ENTITY_ID_POOL.containsKey(clazz)) {
                j = ENTITY_ID_POOL.get(clazz) + 1;
            } else {
                int i = 0;
                Class<?> c = clazz;
                while (c != Entity.class) {
                    c = c.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(c)) { i = ENTITY_ID_POOL.get(c) + 1; break; }
                }
                j = i;
            }
            if (j > 254) throw new IllegalArgumentException("Data value id is too big with " + j + "! (Max is 254)");
            ENTITY_ID_POOL.put(clazz, j);
            return serializer.m_135021_(j);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        int id = key.m_135015_();
        // Vanilla's define also rejects ids above 254 and serializers not registered in
        // EntityDataSerializers; this stub checks only duplicates.
        if (itemsById.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        itemsById.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) itemsById.get(key.m_135015_());
        if (item == null) throw new IllegalArgumentException("Unknown data accessor " + key + " for " + entity.getClass().getSimpleName());
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) { return getItem(key).value; } // get
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { m_276349_(key, value, false); } // set
    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) { // set(force)
        DataItem<T> item = getItem(key);
        if (force || !java.util.Objects.equals(value, item.value)) {
            item.value = value;
            entity.m_7350_(key);
            item.dirty = true;
            isDirty = true;
        }
    }

    public boolean m_135352_() { return isDirty; } // isDirty

    /** Values changed since the last pack (cleared by the call). */
    public List<DataValue<?>> m_135378_() { // packDirty
        if (!isDirty) return null;
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : itemsById.values()) if (item.dirty) { item.dirty = false; list.add(item.value()); }
        isDirty = false;
        return list;
    }
    /** All current values. */
    public List<DataValue<?>> packAll() {
        // Includes every value; vanilla's getNonDefaultValues gives only values changed from their
        // defined ones, or null when there are none.
        List<DataValue<?>> list = new ArrayList<>();
        for (DataItem<?> item : itemsById.values()) list.add(item.value());
        return list;
    }
    public void m_135356_(List<DataValue<?>> values) { // assignValues
        for (DataValue<?> v : values) {
            DataItem<?> item = itemsById.get(v.id());
            if (item != null) { assign(item, v); entity.m_7350_(item.accessor); }
        }
        entity.m_269505_(values);
    }
    /**
     * No serializer check here; vanilla throws IllegalStateException when the value's serializer
     * differs from the item's.
     */
    @SuppressWarnings("unchecked")
    private <T> void assign(DataItem<T> item, DataValue<?> v) { item.value = (T) v.value(); }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;
        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
        public DataValue<T> value() { return new DataValue<>(accessor.m_135015_(), accessor.m_135016_(), accessor.m_135016_().m_7020_(value)); }
    }

    /** One packed value: id, serializer and value; write/read give its wire form. */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        /**
         * Vanilla writes a varint serializer id between the id byte and the value and reads the
         * serializer back from it; readValues here takes it from this entity's items instead.
         */
        public void m_252897_(FriendlyByteBuf buf) { buf.writeByte(id); serializer.m_6856_(buf, value); } // write
    }

    /** Wire form of packed values: id byte and value each, 255 at the end. */
    public static void writeValues(List<DataValue<?>> values, FriendlyByteBuf buf) {
        if (values != null) for (DataValue<?> v : values) v.m_252897_(buf);
        buf.writeByte(255);
    }
    /** Reads values written by writeValues, using this entity's serializers for each id. */
    public List<DataValue<?>> readValues(FriendlyByteBuf buf) {
        List<DataValue<?>> list = new ArrayList<>();
        int id;
        while ((id = buf.readUnsignedByte()) != 255) {
            DataItem<?> item = itemsById.get(id);
            if (item == null) throw new IllegalStateException("Unknown entity data id " + id);
            list.add(read(item.accessor, buf));
        }
        return list;
    }
    private static <T> DataValue<T> read(EntityDataAccessor<T> a, FriendlyByteBuf buf) {
        return new DataValue<>(a.m_135015_(), a.m_135016_(), a.m_135016_().m_6709_(buf));
    }
}
