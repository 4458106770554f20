// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier: the attributes (and base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;

/**
 * Holds an entity type's default attribute instances, which the builder freezes at build so any
 * later change to them throws; createInstance hands out copies that may change freely.
 */
public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = Map.copyOf(instances); }

    private AttributeInstance getAttributeInstance(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i;
    }
    public double m_22245_(Attribute a) { return getAttributeInstance(a).m_22135_(); } // getValue
    public double m_22253_(Attribute a) { return getAttributeInstance(a).m_22115_(); } // getBaseValue
    /** A fresh instance copying this supplier's base value and modifiers, or null if the type lacks the attribute. */
    @Nullable public AttributeInstance m_22250_(Consumer<AttributeInstance> onDirty, Attribute a) { // createInstance
        AttributeInstance proto = instances.get(a);
        if (proto == null) return null;
        AttributeInstance i = new AttributeInstance(a, onDirty);
        i.m_22102_(proto);
        return i;
    }
    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new HashMap<>();
        private boolean instanceFrozen;

        public Builder() {}

        private AttributeInstance create(Attribute a) {
            AttributeInstance i = new AttributeInstance(a, x -> {
                if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + a);
            });
            builder.put(a, i);
            return i;
        }
        public Builder m_22266_(Attribute a) { create(a); return this; } // add
        public Builder m_22268_(Attribute a, double value) { create(a).m_22100_(value); return this; } // add(value)
        public AttributeSupplier m_22265_() { instanceFrozen = true; return new AttributeSupplier(builder); } // build
    }
}
