// Stand-in for net.minecraft.world.item.UseAnim (skeleton; filled from the mod's calls).
package net.minecraft.world.item;

public enum UseAnim {
}
