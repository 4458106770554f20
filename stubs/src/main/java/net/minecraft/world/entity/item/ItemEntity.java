// Stand-in for net.minecraft.world.entity.item.ItemEntity (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.item;

public class ItemEntity {
}
