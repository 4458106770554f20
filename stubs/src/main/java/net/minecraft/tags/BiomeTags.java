// Stand-in for net.minecraft.tags.BiomeTags: vanilla biome tags with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207606_ = tag("is_mountain").add("meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove"); // IS_MOUNTAIN
    public static final TagKey<Biome> IS_MOUNTAIN = f_207606_;
    public static final TagKey<Biome> IS_FOREST = tag("is_forest").add("forest", "flower_forest", "birch_forest", "old_growth_birch_forest", "dark_forest", "grove");
    public static final TagKey<Biome> IS_OVERWORLD = tag("is_overworld").add("plains", "sunflower_plains", "forest", "swamp", "mangrove_swamp", "meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove");
    public static final TagKey<Biome> IS_NETHER = tag("is_nether").add("nether_wastes", "soul_sand_valley", "crimson_forest", "warped_forest", "basalt_deltas");
    public static final TagKey<Biome> IS_END = tag("is_end").add("the_end", "end_highlands", "end_midlands", "small_end_islands", "end_barrens");

    private BiomeTags() {}
    private static TagKey<Biome> tag(String name) { return TagKey.m_203882_(Registries.BIOME, new ResourceLocation(name)); }
}
