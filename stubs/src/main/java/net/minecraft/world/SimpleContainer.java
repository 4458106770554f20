// Stand-in for net.minecraft.world.SimpleContainer: a plain Container over a list of stacks.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.m_122780_(size, ItemStack.f_41583_); }
    public SimpleContainer(ItemStack... stacks) { items = NonNullList.m_122783_(ItemStack.f_41583_, stacks); }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    @Override public ItemStack m_7407_(int slot, int count) { ItemStack s = m_8020_(slot).m_41620_(count); if (!s.m_41619_()) m_6596_(); return s; }
    @Override public ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); items.set(slot, ItemStack.f_41583_); return s; }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); m_6596_(); }
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() { items.clear(); m_6596_(); }
}
