// Stand-in for net.minecraft.world.level.biome.Biomes: vanilla biome keys; each biome is registered in the BIOMES registry.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each key also puts a new, empty Biome into the BIOMES registry, unlike vanilla Biomes, which
 * only creates keys and leaves the biomes themselves to data packs.
 */
public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = reg("plains"); // PLAINS
    public static final ResourceKey<Biome> PLAINS = f_48202_;
    public static final ResourceKey<Biome> f_48176_ = reg("sunflower_plains"); // SUNFLOWER_PLAINS
    public static final ResourceKey<Biome> f_48207_ = reg("swamp"); // SWAMP
    public static final ResourceKey<Biome> f_220595_ = reg("mangrove_swamp"); // MANGROVE_SWAMP
    public static final ResourceKey<Biome> FOREST = reg("forest");
    public static final ResourceKey<Biome> MEADOW = reg("meadow");
    public static final ResourceKey<Biome> JAGGED_PEAKS = reg("jagged_peaks");
    public static final ResourceKey<Biome> STONY_PEAKS = reg("stony_peaks");
    public static final ResourceKey<Biome> SNOWY_SLOPES = reg("snowy_slopes");
    public static final ResourceKey<Biome> DESERT = reg("desert");
    public static final ResourceKey<Biome> NETHER_WASTES = reg("nether_wastes");
    public static final ResourceKey<Biome> THE_END = reg("the_end");

    private Biomes() {}

    public static void bootstrap() {}
    /** The biome object of a key (from the BIOMES registry). */
    public static Biome get(ResourceKey<Biome> key) { return ForgeRegistries.BIOMES.getValue(key.m_135782_()); }

    private static ResourceKey<Biome> reg(String id) {
        ResourceLocation loc = new ResourceLocation("minecraft", id);
        ForgeRegistries.BIOMES.register(loc, new Biome());
        return ResourceKey.m_135785_(Registries.f_256952_, loc);
    }
}
