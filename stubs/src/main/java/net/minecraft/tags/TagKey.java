// Stand-in for net.minecraft.tags.TagKey (skeleton; filled from the mod's calls).
package net.minecraft.tags;

public class TagKey {
}
