// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute: an attribute type with its default value.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class Attribute {
    /** Attributes by registry name ("minecraft:generic.max_health", "forge:entity_reach"), for NBT loading. */
    public static final Map<String, Attribute> BY_NAME = new LinkedHashMap<>();
    private final double defaultValue;
    private final String descriptionId;
    @Nullable private String registryName;

    protected Attribute(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; this.descriptionId = descriptionId; }

    /** Names the attribute in BY_NAME (done for the vanilla and Forge attributes). */
    public <T extends Attribute> T named(String name) { registryName = name; BY_NAME.put(name, this); @SuppressWarnings("unchecked") T t = (T) this; return t; }
    @Nullable public String registryName() { return registryName; }

    public double m_22082_() { return defaultValue; } // getDefaultValue
    public Attribute m_22084_(boolean s) { return this; } // setSyncable
    public double m_6740_(double value) { return value; } // sanitizeValue
    public String m_22087_() { return descriptionId; } // getDescriptionId
    @Override public String toString() { return registryName != null ? registryName : descriptionId; }
}
