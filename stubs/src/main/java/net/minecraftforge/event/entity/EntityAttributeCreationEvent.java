// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent: mod-bus event giving mod entity types their default attributes.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Entries land in {@link #SUPPLIERS}, which the entity stand-ins read when a LivingEntity builds its attributes. */
public class EntityAttributeCreationEvent extends Event {
    /** Default attributes of mod entity types, filled by this event (ForgeHooks' FORGE_ATTRIBUTES). */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;
    private final Set<EntityType<?>> added = new HashSet<>();

    public EntityAttributeCreationEvent() { this(SUPPLIERS); }

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (!added.add(entity)) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        this.map.put(entity, map);
    }

    /** The supplier registered for a type, or null. */
    public static AttributeSupplier supplierFor(EntityType<?> type) { return SUPPLIERS.get(type); }
}
