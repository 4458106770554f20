// Stand-in for net.minecraftforge.items.SlotItemHandler: a menu slot over a slot of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(null, index, xPosition, yPosition); // every container access is overridden below
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(index, stack); }
    @Override public ItemStack m_7993_() { return itemHandler.getStackInSlot(index); }
    @Override public void m_5852_(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack); m_6654_(); }
    @Override public void m_6654_() {}
    @Override public int m_6641_() { return itemHandler.getSlotLimit(index); }
    /** getMaxStackSize(stack): how many of this stack the handler would take into an empty slot. */
    @Override public int m_5866_(ItemStack stack) {
        ItemStack max = stack.m_255036_(stack.m_41741_());
        IItemHandler h = itemHandler;
        ItemStack current = h.getStackInSlot(index);
        if (h instanceof IItemHandlerModifiable m) {
            m.setStackInSlot(index, ItemStack.f_41583_);
            ItemStack rest = h.insertItem(index, max, true);
            m.setStackInSlot(index, current);
            return max.m_41613_() - rest.m_41613_();
        }
        ItemStack rest = h.insertItem(index, max, true);
        return current.m_41613_() + max.m_41613_() - rest.m_41613_();
    }
    @Override public boolean m_8010_(Player player) { return !itemHandler.extractItem(index, 1, true).m_41619_(); }
    @Override public ItemStack m_6201_(int amount) { return itemHandler.extractItem(index, amount, false); }
}
