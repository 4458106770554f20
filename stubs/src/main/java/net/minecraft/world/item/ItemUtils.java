// Stand-in for net.minecraft.world.item.ItemUtils (skeleton; filled from the mod's calls).
package net.minecraft.world.item;

public class ItemUtils {
}
