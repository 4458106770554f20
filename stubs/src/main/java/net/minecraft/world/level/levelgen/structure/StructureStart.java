// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart: one placed structure (or the invalid start).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.phys.AABB;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, null); // INVALID_START
    public static final StructureStart INVALID_START = f_73561_;
    private final Structure structure;
    private final AABB box;

    public StructureStart(Structure structure, AABB box) { this.structure = structure; this.box = box; }

    public boolean m_73603_() { return structure != null; } // isValid
    public boolean isValid() { return m_73603_(); }
    public Structure m_226861_() { return structure; } // getStructure
    public AABB box() { return box; }
}
