// Stand-in for net.minecraftforge.items.ItemStackHandler: an IItemHandler over a list of stacks, with change notification and NBT save/load.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Unlike Forge, there is no insertItem, no onLoad call after deserializeNBT and only the size
 * constructor; a bad slot index fails with the list's own exception, not Forge's slot-range
 * message.
 */
public class ItemStackHandler implements IItemHandlerModifiable, INBTSerializable<CompoundTag> {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    /** extractItem: takes up to amount items out of the slot; returns them. */
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        int n = Math.min(Math.min(amount, existing.m_41741_()), existing.m_41613_());
        if (n <= 0) return ItemStack.f_41583_;
        if (!simulate) {
            if (n == existing.m_41613_()) stacks.set(slot, ItemStack.f_41583_); else existing.m_41774_(n);
            onContentsChanged(slot);
        }
        return existing.m_255036_(n);
    }

    /** serializeNBT: {"Items": [{"Slot": n, id, Count, tag}...], "Size": n}. */
    @Override public CompoundTag serializeNBT() {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128405_("Slot", i);
            list.add(stacks.get(i).m_41739_(t));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", list);
        nbt.m_128405_("Size", stacks.size());
        return nbt;
    }
    @Override public void deserializeNBT(CompoundTag nbt) {
        stacks = NonNullList.m_122780_(nbt.m_128425_("Size", 3) ? nbt.m_128451_("Size") : stacks.size(), ItemStack.f_41583_);
        ListTag list = nbt.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(t));
        }
    }

    protected void onContentsChanged(int slot) {}
}
