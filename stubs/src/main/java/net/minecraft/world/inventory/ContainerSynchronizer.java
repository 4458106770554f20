// Stand-in for net.minecraft.world.inventory.ContainerSynchronizer: where a server menu sends its changes (to the client's copy of the menu).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142589_(AbstractContainerMenu menu, java.util.List<ItemStack> stacks, ItemStack carried, int[] data); // sendInitialData
    void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack); // sendSlotChange
    void m_142529_(AbstractContainerMenu menu, int id, int value); // sendDataChange
}
