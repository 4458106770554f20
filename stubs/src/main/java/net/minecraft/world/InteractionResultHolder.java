// Stand-in for net.minecraft.world.InteractionResultHolder (skeleton; filled from the mod's calls).
package net.minecraft.world;

public class InteractionResultHolder {
}
