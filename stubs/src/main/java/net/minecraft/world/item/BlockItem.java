// Stand-in for net.minecraft.world.item.BlockItem (skeleton; filled from the mod's calls).
package net.minecraft.world.item;

public class BlockItem {
}
