// Stand-in for net.minecraft.tags.BiomeTags: vanilla biome tags with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    /**
     * Members are fixed here, where the game fills tags from data packs.
     */
    public static final TagKey<Biome> f_207606_ = tag("is_mountain").add("meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove"); // IS_MOUNTAIN
    public static final TagKey<Biome> IS_MOUNTAIN = f_207606_;

    private BiomeTags() {}
    private static TagKey<Biome> tag(String name) { return TagKey.m_203882_(Registries.BIOME, new ResourceLocation(name)); }
}
