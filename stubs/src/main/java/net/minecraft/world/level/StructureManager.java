// Stand-in for net.minecraft.world.level.StructureManager: the structures placed in one level (none unless the host adds one).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** Places a structure (e.g. "village_plains") over a box; the world generator of the stand-in places none. */
    public StructureStart addStructure(ResourceLocation id, AABB box) { StructureStart s = new StructureStart(new Structure(id), box); starts.add(s); return s; }

    /** getStructureWithPieceAt: the structure of that tag whose box holds the position, else the invalid start. */
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart s : starts)
            if (tag.contains(s.m_226861_().id()) && s.box().m_82393_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)) return s;
        return StructureStart.f_73561_;
    }
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) { return m_220491_(pos, tag); }
}
