// Stand-in for net.minecraft.world.level.StructureManager: the structures of a level; the flat stand-in world generates none.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    /** getStructureWithPieceAt: no structure is ever there (the invalid start). */
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) { return StructureStart.f_73561_; }
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) { return m_220491_(pos, tag); }
}
