// Stand-in for net.minecraft.world.MenuProvider (skeleton; filled from the mod's calls).
package net.minecraft.world;

public interface MenuProvider {
}
