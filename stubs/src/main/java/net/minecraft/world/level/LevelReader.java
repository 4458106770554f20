// Stand-in for net.minecraft.world.level.LevelReader: read access to a level (blocks, biomes, heights, sky).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos); // getBiome
    int m_6924_(Heightmap.Types type, int x, int z); // getHeight
    int m_5736_(); // getSeaLevel
    boolean m_45527_(BlockPos pos); // canSeeSky
    boolean m_5776_(); // isClientSide

    default Holder<Biome> getBiome(BlockPos pos) { return m_204166_(pos); }
    default int getHeight(Heightmap.Types type, int x, int z) { return m_6924_(type, x, z); }
    default boolean isClientSide() { return m_5776_(); }
}
