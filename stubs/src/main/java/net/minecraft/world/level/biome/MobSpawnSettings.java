// Stand-in for net.minecraft.world.level.biome.MobSpawnSettings: a biome's natural spawn lists per mob category.
package net.minecraft.world.level.biome;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Each category's list is made empty on first request and nothing here fills it, unlike vanilla,
 * whose builder supplies each biome's spawns.
 */
public class MobSpawnSettings {
    private final Map<MobCategory, WeightedRandomList<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public WeightedRandomList<SpawnerData> m_151798_(MobCategory category) { return spawners.computeIfAbsent(category, c -> WeightedRandomList.m_146332_()); } // getMobs

    public static class SpawnerData {
        public final EntityType<?> f_48404_; // type
        public final int f_48405_, f_48406_; // minCount, maxCount
        private final int weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) { this.f_48404_ = type; this.weight = weight; this.f_48405_ = minCount; this.f_48406_ = maxCount; }

        @Override public String toString() { return f_48404_ + "*(" + f_48405_ + "-" + f_48406_ + "):" + weight; }
    }
}
