// Stand-in for net.minecraft.world.inventory.MenuType (skeleton; filled from the mod's calls).
package net.minecraft.world.inventory;

public class MenuType {
}
