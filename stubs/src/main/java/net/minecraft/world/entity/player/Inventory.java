// Stand-in for net.minecraft.world.entity.player.Inventory: 36 main slots (9 hotbar), 4 armour, 1 offhand; vanilla add/merge, selection, dropping and NBT.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    public final List<ItemStack> f_35974_ = filled(36); // items
    public final List<ItemStack> f_35975_ = filled(4); // armor
    public final List<ItemStack> f_35976_ = filled(1); // offhand
    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_; // selected
    public final Player f_35978_; // player
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) { this.f_35978_ = player; this.player = player; }

    private static List<ItemStack> filled(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.f_41583_); return Arrays.asList(a); }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected

    private boolean hasRemainingSpaceForItem(ItemStack have, ItemStack add) {
        return !have.m_41619_() && ItemStack.m_150942_(have, add) && have.m_41753_() && have.m_41613_() < have.m_41741_() && have.m_41613_() < m_6893_();
    }
    public int m_36050_() { for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i; return -1; } // getFreeSlot
    public int m_36051_(ItemStack stack) { // getSlotWithRemainingSpace
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < f_35974_.size(); i++) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }

    /** Adds as much of the stack as fits (merging first, then free slots); the stack shrinks by what went in. */
    public boolean m_36054_(ItemStack stack) { return m_36040_(-1, stack); } // add
    /**
     * Damaged stacks merge like any other here, whereas vanilla puts a damaged stack whole into a
     * free or given slot without merging; vanilla also gives added stacks a pop animation time,
     * which this stub never sets.
     */
    public boolean m_36040_(int slot, ItemStack stack) { // add(slot, stack)
        if (stack.m_41619_()) return false;
        int before;
        do {
            before = stack.m_41613_();
            int rest = slot == -1 ? addResource(stack) : addResource(slot, stack);
            stack.m_41774_(before - rest);
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && player.m_150110_().f_35937_) { stack.m_41774_(stack.m_41613_()); return true; }
        return stack.m_41613_() < before;
    }
    private int addResource(ItemStack stack) {
        int i = m_36051_(stack);
        if (i == -1) i = m_36050_();
        return i == -1 ? stack.m_41613_() : addResource(i, stack);
    }
    /** Puts what fits into the slot; returns how many are left over. */
    private int addResource(int slot, ItemStack stack) {
        int count = stack.m_41613_();
        ItemStack have = m_8020_(slot);
        int room = have.m_41619_() ? Math.min(stack.m_41741_(), m_6893_())
                : Math.min(have.m_41741_(), m_6893_()) - have.m_41613_();
        int moved = Math.min(count, Math.max(room, 0));
        if (moved == 0) return count;
        if (have.m_41619_()) {
            ItemStack put = stack.m_41777_();
            put.m_41764_(moved);
            m_6836_(slot, put);
        } else {
            have.m_41769_(moved);
        }
        return count - moved;
    }

    private List<ItemStack> listFor(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_; }
    private int indexFor(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int m_6643_() { return 41; } // getContainerSize
    /**
     * A negative slot gives empty here, where vanilla's lookup would throw an index error.
     */
    @Override public ItemStack m_8020_(int slot) { return slot < 0 || slot >= 41 ? ItemStack.f_41583_ : listFor(slot).get(indexFor(slot)); } // getItem
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < 41) { listFor(slot).set(indexFor(slot), stack); m_6596_(); } } // setItem
    @Override public ItemStack m_7407_(int slot, int count) { // removeItem
        ItemStack have = m_8020_(slot);
        if (have.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack out = have.m_41620_(count);
        if (have.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }
    @Override public void m_6596_() { ++timesChanged; } // setChanged
    @Override public void m_6211_() { for (List<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) l.set(i, ItemStack.f_41583_); } // clearContent
    public Component m_5446_() { return Component.m_237115_("container.inventory"); } // getDisplayName

    /** Drops every stack (the player died). */
    public void m_36071_() { // dropAll
        for (List<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) {
            ItemStack s = l.get(i);
            if (!s.m_41619_()) { player.m_7197_(s, true, false); l.set(i, ItemStack.f_41583_); }
        }
    }
    /** Copies another inventory (respawn keeping everything). */
    public void m_36006_(Inventory other) { // replaceWith
        for (int i = 0; i < 41; i++) m_6836_(i, other.m_8020_(i));
        f_35977_ = other.f_35977_;
    }
    public void m_36010_() { // tick
        for (List<ItemStack> l : compartments) for (int i = 0; i < l.size(); i++) {
            ItemStack s = l.get(i);
            // Only the main list's selected slot is flagged as selected here; vanilla passes
            // selected == i for every compartment, so armour and offhand slots at that index are
            // flagged too.
            if (!s.m_41619_()) s.m_41720_().m_6883_(s, player.m_9236_(), player, i, l == f_35974_ && i == f_35977_);
        }
    }

    public ListTag m_36026_(ListTag list) { // save
        for (int i = 0; i < 41; i++) {
            ItemStack s = m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            s.m_41739_(t);
            list.add(t);
        }
        return list;
    }
    public void m_36035_(ListTag list) { // load
        m_6211_();
        for (int k = 0; k < list.size(); k++) {
            CompoundTag t = list.m_128728_(k);
            int slot = t.m_128445_("Slot") & 255;
            ItemStack s = ItemStack.m_41712_(t);
            if (s.m_41619_()) continue;
            if (slot < 36) f_35974_.set(slot, s);
            else if (slot >= 100 && slot < 104) f_35975_.set(slot - 100, s);
            else if (slot == 150) f_35976_.set(0, s);
        }
    }
    public int m_18947_(Item item) { // countItem
        int n = 0;
        for (List<ItemStack> l : compartments) for (ItemStack s : l) if (s.m_41720_() == item) n += s.m_41613_();
        return n;
    }
}
