// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap: an entity's attribute instances, made on demand from its supplier.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Holds an entity's attribute instances, creating each from the supplier on first request.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    /** The entity's instance, or null when its type has no such attribute (as vanilla). */
    @Nullable public AttributeInstance m_22146_(Attribute attribute) { // getInstance
        // Instances get a no-op callback, so changes are never tracked for syncing as they are in
        // vanilla.
        return attributes.computeIfAbsent(attribute, a -> supplier.m_22250_(i -> {}, a));
    }
    public double m_22181_(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22135_() : supplier.m_22245_(a); } // getValue
    public double m_22185_(Attribute a) { AttributeInstance i = attributes.get(a); return i != null ? i.m_22115_() : supplier.m_22253_(a); } // getBaseValue

    /** Every instance made so far (vanilla: the syncable ones). */
    public Collection<AttributeInstance> m_22145_() { return attributes.values().stream().filter(i -> i != null).toList(); } // getSyncableAttributes

    public void m_22161_(Multimap<Attribute, AttributeModifier> mods) { // removeAttributeModifiers
        mods.asMap().forEach((a, list) -> {
            AttributeInstance i = attributes.get(a);
            if (i != null) list.forEach(i::m_22130_);
        });
    }
    public void m_22178_(Multimap<Attribute, AttributeModifier> mods) { // addTransientAttributeModifiers
        mods.forEach((a, m) -> {
            AttributeInstance i = m_22146_(a);
            if (i != null) { i.m_22130_(m); i.m_22118_(m); }
        });
    }

    public ListTag m_22180_() { // save
        ListTag list = new ListTag();
        for (AttributeInstance i : attributes.values()) if (i != null && i.m_22099_().registryName() != null) list.add(i.m_22136_());
        return list;
    }
    public void m_22168_(ListTag list) { // load
        for (int k = 0; k < list.size(); k++) {
            CompoundTag tag = list.m_128728_(k);
            Attribute a = Attribute.BY_NAME.get(tag.m_128461_("Name"));
            AttributeInstance i = a == null ? null : m_22146_(a);
            if (i != null) i.m_22138_(tag);
        }
    }
}
