// Stand-in for net.minecraft.nbt.ListTag (skeleton; filled from the mod's calls).
package net.minecraft.nbt;

public class ListTag {
}
