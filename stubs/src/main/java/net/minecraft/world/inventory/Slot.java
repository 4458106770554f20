// Stand-in for net.minecraft.world.inventory.Slot: one slot of a menu over a slot of a Container (position on screen, take/place rules).
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_; // container
    public int f_40219_; // index (in the menu)
    public final int f_40220_, f_40221_; // x, y

    public Slot(Container container, int slot, int x, int y) { this.f_40218_ = container; this.slot = slot; this.f_40220_ = x; this.f_40221_ = y; }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); } // set
    public void m_6654_() { f_40218_.m_6596_(); } // setChanged
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean m_8010_(Player player) { return true; } // mayPickup
    public int m_6641_() { return f_40218_.m_6893_(); } // getMaxStackSize
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); } // getMaxStackSize(stack)
    public ItemStack m_6201_(int amount) { return f_40218_.m_7407_(slot, amount); } // remove
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); } // onTake

    /** tryRemove: takes up to count (at most max) items if the player may. */
    public Optional<ItemStack> m_150641_(int count, int max, Player player) { // tryRemove
        if (!m_8010_(player)) return Optional.empty();
        count = Math.min(count, max);
        ItemStack out = m_6201_(count);
        if (out.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(out);
    }
    /** safeTake: tryRemove, then onTake. */
    public ItemStack m_150647_(int count, int max, Player player) { // safeTake
        Optional<ItemStack> o = m_150641_(count, max, player);
        o.ifPresent(s -> m_142406_(player, s));
        return o.orElse(ItemStack.f_41583_);
    }
    /** safeInsert: puts up to count items of the stack into the slot; returns what is left. */
    public ItemStack m_150656_(ItemStack stack, int count) { // safeInsert
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack cur = m_7993_();
        int n = Math.min(Math.min(count, stack.m_41613_()), m_5866_(stack) - cur.m_41613_());
        if (n <= 0) return stack;
        if (cur.m_41619_()) m_5852_(stack.m_41620_(n));
        else if (ItemStack.m_150942_(cur, stack)) { stack.m_41774_(n); cur.m_41769_(n); m_5852_(cur); }
        return stack;
    }
}
