// Stand-in for net.minecraft.tags.BiomeTags (skeleton; filled from the mod's calls).
package net.minecraft.tags;

public class BiomeTags {
}
