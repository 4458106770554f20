// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: a menu of slots with a carried stack; clicks pick up, place and shift-move as in vanilla; data and slot changes are sent to a synchronizer.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int f_38840_; // containerId
    private ItemStack carried = ItemStack.f_41583_;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() { return menuType; } // getType
    public abstract boolean m_6875_(Player player); // stillValid
    /** quickMoveStack: shift-click on a slot; returns what moved (EMPTY when nothing could). */
    public abstract ItemStack m_7648_(Player player, int index);

    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); lastSlots.add(ItemStack.f_41583_); return slot; } // addSlot
    protected void m_38884_(ContainerData data) { dataSlots.add(data); for (int i = 0; i < data.m_6499_(); i++) lastData.add(Integer.MIN_VALUE); } // addDataSlots
    public Slot m_38853_(int index) { return f_38839_.get(index); } // getSlot
    public ItemStack m_142621_() { return carried; } // getCarried
    public void m_150416_(ContainerSynchronizer s) { synchronizer = s; m_150429_(); } // setSynchronizer

    /** stillValid: the block is still there and the player within 8 blocks of it. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    // ---- data sync ----
    private int dataCount() { int n = 0; for (ContainerData d : dataSlots) n += d.m_6499_(); return n; }
    private int getData(int id) { for (ContainerData d : dataSlots) { if (id < d.m_6499_()) return d.m_6413_(id); id -= d.m_6499_(); } return 0; }
    /** setData: a data value received from the server. */
    public void m_7511_(int id, int value) { for (ContainerData d : dataSlots) { if (id < d.m_6499_()) { d.m_8050_(id, value); return; } id -= d.m_6499_(); } }
    /** broadcastChanges: sends every changed slot and data value to the synchronizer. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
                ItemStack copy = now.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) synchronizer.m_142074_(this, i, copy.m_41777_());
            }
        }
        for (int i = 0; i < dataCount(); i++) {
            int v = getData(i);
            if (lastData.get(i) != v) { lastData.set(i, v); if (synchronizer != null) synchronizer.m_142529_(this, i, v); }
        }
    }
    /** sendAllDataToRemote: the whole menu state to the synchronizer. */
    public void m_150429_() {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < f_38839_.size(); i++) { ItemStack s = f_38839_.get(i).m_7993_().m_41777_(); lastSlots.set(i, s); stacks.add(s.m_41777_()); }
        int[] data = new int[dataCount()];
        for (int i = 0; i < data.length; i++) { data[i] = getData(i); lastData.set(i, data[i]); }
        if (synchronizer != null) synchronizer.m_142589_(this, stacks, carried.m_41777_(), data);
    }
    /** setItem: a slot content received from the server. */
    public void m_182406_(int slot, int stateId, ItemStack stack) { f_38839_.get(slot).m_5852_(stack); } // setItem
    public void m_182410_(int stateId, List<ItemStack> stacks, ItemStack carried) { // initializeContents
        for (int i = 0; i < stacks.size() && i < f_38839_.size(); i++) f_38839_.get(i).m_5852_(stacks.get(i));
        this.carried = carried;
    }

    // ---- clicks ----
    /** clicked: a click on a slot with a mouse button (0 left, 1 right): PICKUP takes, places, merges or swaps with the carried stack; QUICK_MOVE shift-moves. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
        } else if (type == ClickType.PICKUP && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_()) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) carried = slot.m_150647_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2, Integer.MAX_VALUE, player);
                else if (ItemStack.m_150942_(inSlot, carried)) {
                    if (slot.m_5857_(carried)) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                    else carried.m_41769_(slot.m_150647_(inSlot.m_41613_(), carried.m_41741_() - carried.m_41613_(), player).m_41613_());
                } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) { slot.m_5852_(carried); carried = inSlot; }
            }
            slot.m_6654_();
        }
    }

    /** removed: the menu closes; a carried stack goes back to the inventory (or is dropped). */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** moveItemStackTo: merges the stack into slots [start, end) (backwards if reverse), first onto equal stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack cur = slot.m_7993_();
                if (!cur.m_41619_() && ItemStack.m_150942_(stack, cur)) {
                    int max = slot.m_5866_(cur), total = cur.m_41613_() + stack.m_41613_();
                    if (total <= max) { stack.m_41764_(0); cur.m_41764_(total); slot.m_6654_(); moved = true; }
                    else if (cur.m_41613_() < max) { stack.m_41774_(max - cur.m_41613_()); cur.m_41764_(max); slot.m_6654_(); moved = true; }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int n = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                    slot.m_5852_(stack.m_41620_(n));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
