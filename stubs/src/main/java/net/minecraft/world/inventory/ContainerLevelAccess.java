// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (skeleton; filled from the mod's calls).
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
}
