// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier: an id, a name, an amount and its operation.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;

/**
 * Pairs a UUID with a name, amount and operation; equality and hashing use the UUID only.
 */
public class AttributeModifier {
    private final double amount;
    private final Operation operation;
    private final Supplier<String> nameGetter;
    private final UUID id;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this(id, () -> name, amount, operation); }
    public AttributeModifier(UUID id, Supplier<String> nameGetter, double amount, Operation operation) {
        this.id = id; this.nameGetter = nameGetter; this.amount = amount; this.operation = operation;
    }

    public UUID m_22209_() { return id; } // getId
    public String m_22214_() { return nameGetter.get(); } // getName
    public Operation m_22217_() { return operation; } // getOperation
    public double m_22218_() { return amount; } // getAmount

    public CompoundTag m_22219_() { // save
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", m_22214_());
        tag.m_128347_("Amount", amount);
        tag.m_128405_("Operation", operation.m_22235_());
        tag.m_128362_("UUID", id);
        return tag;
    }
    @Nullable public static AttributeModifier m_22212_(CompoundTag tag) { // load
        try {
            return new AttributeModifier(tag.m_128342_("UUID"), tag.m_128461_("Name"), tag.m_128459_("Amount"),
                    Operation.m_22236_(tag.m_128451_("Operation")));
        } catch (Exception e) {
            // Vanilla logs a warning before returning null; this stub returns null silently.
            return null;
        }
    }

    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && Objects.equals(id, m.id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + m_22214_() + "', id=" + id + "}";
    }

    public enum Operation {
        ADDITION(0), MULTIPLY_BASE(1), MULTIPLY_TOTAL(2);
        private final int value;
        Operation(int value) { this.value = value; }
        public int m_22235_() { return value; } // toValue
        public static Operation m_22236_(int v) { // fromValue
            if (v < 0 || v >= values().length) throw new IllegalArgumentException("No operation with value " + v);
            return values()[v];
        }
    }
}
