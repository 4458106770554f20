// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart: a placed structure; only the invalid start exists here.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(); // INVALID_START

    public boolean m_73603_() { return this != f_73561_; } // isValid
    public boolean isValid() { return m_73603_(); }
}
