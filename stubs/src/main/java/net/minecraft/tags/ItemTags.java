// Stand-in for net.minecraft.tags.ItemTags (skeleton; filled from the mod's calls).
package net.minecraft.tags;

public class ItemTags {
}
