// Stand-in for net.minecraft.world.Container: a fixed-size list of item stacks (inventories, chests, menus' backing).
package net.minecraft.world;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_(); // getContainerSize
    ItemStack m_8020_(int slot); // getItem
    ItemStack m_7407_(int slot, int count); // removeItem
    void m_6836_(int slot, ItemStack stack); // setItem
    void m_6596_(); // setChanged
    void m_6211_(); // clearContent

    default int m_6893_() { return 64; } // getMaxStackSize
    /** countItem: how many of that item the container holds. */
    default int m_18947_(Item item) {
        int n = 0;
        for (int i = 0; i < m_6643_(); i++) { ItemStack s = m_8020_(i); if (s.m_41720_() == item) n += s.m_41613_(); }
        return n;
    }
}
