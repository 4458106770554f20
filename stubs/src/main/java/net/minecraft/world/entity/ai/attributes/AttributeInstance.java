// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus modifiers by UUID, computed as vanilla.
package net.minecraft.world.entity.ai.attributes;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Keeps an attribute's base value and modifiers by UUID and caches the computed value until a
 * change marks it dirty and calls onDirty; only permanent modifiers reach NBT.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Set<AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new HashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute; this.onDirty = onDirty; this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; } // getAttribute
    public double m_22115_() { return baseValue; } // getBaseValue
    public double getBaseValue() { return baseValue; }
    public void m_22100_(double v) { if (v != baseValue) { baseValue = v; setDirty(); } } // setBaseValue

    public Set<AttributeModifier> m_22104_(AttributeModifier.Operation op) { // getModifiers(Operation)
        return modifiersByOperation.computeIfAbsent(op, o -> new LinkedHashSet<>());
    }
    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifierById.values()); } // getModifiers
    @Nullable public AttributeModifier m_22111_(UUID id) { return modifierById.get(id); } // getModifier

    private void addModifier(AttributeModifier m) {
        if (modifierById.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        m_22104_(m.m_22217_()).add(m);
        setDirty();
    }
    public void m_22118_(AttributeModifier m) { addModifier(m); } // addTransientModifier
    public void m_22125_(AttributeModifier m) { addModifier(m); permanentModifiers.add(m); } // addPermanentModifier

    public void m_22130_(AttributeModifier m) { // removeModifier(AttributeModifier)
        m_22104_(m.m_22217_()).remove(m);
        modifierById.remove(m.m_22209_());
        permanentModifiers.remove(m);
        setDirty();
    }
    public void m_22120_(UUID id) { AttributeModifier m = m_22111_(id); if (m != null) m_22130_(m); } // removeModifier(UUID)

    protected void setDirty() { dirty = true; onDirty.accept(this); }

    public double m_22135_() { if (dirty) { cachedValue = calculateValue(); dirty = false; } return cachedValue; } // getValue
    public double getValue() { return m_22135_(); }

    /** Vanilla: base + additions, then + base' * each MULTIPLY_BASE, then * (1 + each MULTIPLY_TOTAL), clamped by the attribute. */
    private double calculateValue() {
        double d0 = baseValue;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.ADDITION)) d0 += m.m_22218_();
        double d1 = d0;
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) d1 += d0 * m.m_22218_();
        for (AttributeModifier m : m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) d1 *= 1.0D + m.m_22218_();
        return attribute.m_6740_(d1);
    }

    /** Copies the base value and the permanent modifiers of another instance (respawn copies). */
    public void m_22102_(AttributeInstance other) { // replaceFrom
        baseValue = other.baseValue;
        modifiersByOperation.clear(); modifierById.clear(); permanentModifiers.clear();
        for (AttributeModifier m : other.modifierById.values()) {
            addModifier(m);
            if (other.permanentModifiers.contains(m)) permanentModifiers.add(m);
        }
        setDirty();
    }

    public CompoundTag m_22136_() { // save
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(attribute.registryName()));
        tag.m_128347_("Base", baseValue);
        if (!permanentModifiers.isEmpty()) {
            ListTag list = new ListTag();
            for (AttributeModifier m : permanentModifiers) list.add(m.m_22219_());
            tag.m_128365_("Modifiers", list);
        }
        return tag;
    }
    public void m_22138_(CompoundTag tag) { // load
        baseValue = tag.m_128459_("Base");
        if (tag.m_128425_("Modifiers", 9)) {
            ListTag list = tag.m_128437_("Modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                AttributeModifier m = AttributeModifier.m_22212_(list.m_128728_(i));
                if (m != null) {
                    AttributeModifier old = modifierById.get(m.m_22209_());
                    if (old != null) m_22130_(old);
                    m_22125_(m);
                }
            }
        }
        setDirty();
    }

    @Override public String toString() { return attribute + "=" + m_22135_() + " (base " + baseValue + ", " + modifierById.size() + " modifiers)"; }
}
