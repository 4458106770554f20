// Stand-in for net.minecraft.world.entity.SpawnPlacements: per-type spawn placement, heightmap and spawn rule (Forge's SpawnPlacementRegisterEvent entries win).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPlacementRegisterEvent.Entry> DATA_BY_TYPE = new HashMap<>();

    /** Vanilla register: a type may be registered once. */
    public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) { // register
        if (DATA_BY_TYPE.putIfAbsent(type, new SpawnPlacementRegisterEvent.Entry(placement, heightmap, predicate)) != null)
            throw new IllegalStateException("Duplicate registration for type " + EntityType.m_20613_(type));
    }
    @Nullable public static SpawnPlacementRegisterEvent.Entry get(EntityType<?> type) {
        SpawnPlacementRegisterEvent.Entry e = SpawnPlacementRegisterEvent.get(type);
        return e != null ? e : DATA_BY_TYPE.get(type);
    }

    public static Heightmap.Types m_21765_(@Nullable EntityType<?> type) { // getHeightmapType
        SpawnPlacementRegisterEvent.Entry d = type == null ? null : get(type);
        return d == null ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : d.heightmap();
    }
    /** The type's spawn rule at the position (true when none is registered). */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) { // checkSpawnRules
        SpawnPlacementRegisterEvent.Entry d = get(type);
        return d == null || ((SpawnPredicate<T>) d.predicate()).m_217080_(type, level, reason, pos, random);
    }
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return m_217074_(type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random); // test
    }

    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }
}
