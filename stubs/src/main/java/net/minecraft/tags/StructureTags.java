// Stand-in for net.minecraft.tags.StructureTags (skeleton; filled from the mod's calls).
package net.minecraft.tags;

public class StructureTags {
}
