// Stand-in for net.minecraft.world.item.Item (skeleton; filled from the mod's calls).
package net.minecraft.world.item;

public class Item {
}
