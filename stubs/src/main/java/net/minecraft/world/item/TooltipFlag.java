// Stand-in for net.minecraft.world.item.TooltipFlag (skeleton; filled from the mod's calls).
package net.minecraft.world.item;

public interface TooltipFlag {
}
