// Stand-in for net.minecraft.world.inventory.ContainerData (skeleton; filled from the mod's calls).
package net.minecraft.world.inventory;

public interface ContainerData {
}
