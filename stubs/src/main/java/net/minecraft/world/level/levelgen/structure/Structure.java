// Stand-in for net.minecraft.world.level.levelgen.structure.Structure: a kind of structure (the type of structure tags).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
