// Stand-in for net.minecraft.world.level.ServerLevelAccessor: server-side level access (spawn checks) that can give its ServerLevel.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biome;

public interface ServerLevelAccessor extends BlockGetter {
    ServerLevel m_6018_(); // getLevel
    Holder<Biome> m_204166_(BlockPos pos); // getBiome
    Difficulty m_46791_(); // getDifficulty
    int m_5736_(); // getSeaLevel
}
