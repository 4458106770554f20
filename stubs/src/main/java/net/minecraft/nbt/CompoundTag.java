// Stand-in for net.minecraft.nbt.CompoundTag (skeleton; filled from the mod's calls).
package net.minecraft.nbt;

public class CompoundTag {
}
