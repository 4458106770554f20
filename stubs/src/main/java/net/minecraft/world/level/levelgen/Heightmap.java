// Stand-in for net.minecraft.world.level.levelgen.Heightmap: the kinds of surface height a level can be asked for.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()), MOTION_BLOCKING_NO_LEAVES(BlockState::blocksMotion);

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }

        /** isOpaque: whether the state counts as the surface for this kind. */
        public Predicate<BlockState> m_64299_() { return isOpaque; }
    }
}
