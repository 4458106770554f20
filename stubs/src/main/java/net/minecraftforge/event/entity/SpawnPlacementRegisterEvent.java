// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: mod-bus event that sets each entity type's spawn placement and rule.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;
import org.jetbrains.annotations.Nullable;

/** Registered placements are kept in {@link #PLACEMENTS}. */
public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation { AND, REPLACE }

    /** One type's placement: where it stands, which heightmap, and the rule a spawn must pass. */
    public record Entry(SpawnPlacements.Type placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<?> predicate) {}

    public static final Map<EntityType<?>, Entry> PLACEMENTS = new HashMap<>();

    /**
     * REPLACE sets placement, heightmap and predicate; AND combines the predicate with the one
     * already registered (and keep the old placement/heightmap where null is given).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacements.Type placementType,
                                            @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate,
                                            Operation operation) {
        Entry old = PLACEMENTS.get(entityType);
        if (operation == Operation.REPLACE || old == null) {
            if (placementType == null || heightmap == null)
                throw new IllegalArgumentException("Placement type and heightmap are required to replace " + entityType);
            PLACEMENTS.put(entityType, new Entry(placementType, heightmap, predicate));
            return;
        }
        SpawnPlacements.SpawnPredicate oldP = old.predicate();
        SpawnPlacements.SpawnPredicate<T> merged = (t, l, r, p, rand) -> oldP.m_217080_(t, l, r, p, rand) && predicate.m_217080_(t, l, r, p, rand);
        PLACEMENTS.put(entityType, new Entry(placementType != null ? placementType : old.placementType(),
                heightmap != null ? heightmap : old.heightmap(), merged));
    }
}
