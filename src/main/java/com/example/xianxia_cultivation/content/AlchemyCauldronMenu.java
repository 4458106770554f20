/*
 * Builds the cauldron's container menu: three input slots and one output slot backed by the block
 * entity's item handler, then 27 main-inventory slots and 9 hotbar slots, plus the two data values
 * registered through m_38884_. The buffer constructor finds the block entity from a value read
 * from the buffer and pairs it with a fresh two-value data holder, while the block entity passes
 * its own data. Shift-clicks move stacks between cauldron and player slots.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.registry.ModBlocks;
import com.example.xianxia_cultivation.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class AlchemyCauldronMenu extends AbstractContainerMenu {
    /**
     * Layout constants in GUI pixels; neighbouring slots are 18 pixels apart, as in
     * addPlayerInventory.
     */
    public static final int GUI_HEIGHT = 188;
    public static final int PLAYER_INVENTORY_Y = 106;
    public static final int HOTBAR_Y = 164;
    public static final int INPUT_SLOT_1_X = 44;
    public static final int INPUT_SLOT_2_X = 62;
    public static final int INPUT_SLOT_3_X = 80;
    public static final int INPUT_SLOT_Y = 26;
    public static final int OUTPUT_SLOT_X = 134;
    public static final int OUTPUT_SLOT_Y = 26;

    private final AlchemyCauldronBlockEntity blockEntity;
    private final ContainerData data;

    public AlchemyCauldronMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // The two-value holder matches the block entity's data count, so progress() and
        // maxProgress() read the same indices in either constructor.
        this(containerId, inventory, getBlockEntity(inventory, buffer), new SimpleContainerData(2));
    }

    public AlchemyCauldronMenu(int containerId, Inventory inventory, AlchemyCauldronBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.ALCHEMY_CAULDRON.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        // Slots are added in handler order, so menu indices 0-3 equal handler indices 0-3, which
        // m_7648_ relies on.
        ItemStackHandler items = blockEntity.items();
        m_38897_(new SlotItemHandler(items, AlchemyCauldronBlockEntity.INPUT_SLOT_1, INPUT_SLOT_1_X, INPUT_SLOT_Y));
        m_38897_(new SlotItemHandler(items, AlchemyCauldronBlockEntity.INPUT_SLOT_2, INPUT_SLOT_2_X, INPUT_SLOT_Y));
        m_38897_(new SlotItemHandler(items, AlchemyCauldronBlockEntity.INPUT_SLOT_3, INPUT_SLOT_3_X, INPUT_SLOT_Y));
        m_38897_(new OutputSlot(items, AlchemyCauldronBlockEntity.OUTPUT_SLOT, OUTPUT_SLOT_X, OUTPUT_SLOT_Y));
        // Player slots occupy menu indices 4-39.
        addPlayerInventory(inventory);
        m_38884_(data);
    }

    public int progress() { return data.m_6413_(0); }
    /**
     * Never below 1, so a caller dividing progress by it cannot divide by zero even when the tick
     * target reads 0.
     */
    public int maxProgress() { return Math.max(1, data.m_6413_(1)); }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()),
                player, ModBlocks.ALCHEMY_CAULDRON.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack moved = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            moved = stack.m_41777_();
            // Cauldron slots go to the player inventory; player slots go to the three input slots
            if (index < 4) {
                // End bounds are exclusive: this range covers menu slot 4 to the last, and the
                // player branch uses 0 to 3, which excludes output slot 3.
                if (!m_38903_(stack, 4, f_38839_.size(), true)) return ItemStack.f_41583_;
            } else if (!m_38903_(stack, 0, 3, false)) return ItemStack.f_41583_;
            // An emptied source slot is set to ItemStack.f_41583_; a partly moved one keeps its
            // stack and gets m_6654_.
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return moved;
    }

    private void addPlayerInventory(Inventory inventory) {
        // Main inventory uses player indices 9-35 (row 0, column 0 is 9; row 2, column 8 is 35) at
        // x = 8 + 18 × column, up to 152, and y from 106 to 142; the hotbar uses indices 0-8 at y
        // 164.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 8 + column * 18, HOTBAR_Y));
    }

    /**
     * Throws IllegalStateException when no AlchemyCauldronBlockEntity is at the read position,
     * since the constructor dereferences the result at once.
     */
    private static AlchemyCauldronBlockEntity getBlockEntity(Inventory inventory, FriendlyByteBuf buffer) {
        BlockEntity blockEntity = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof AlchemyCauldronBlockEntity cauldron) return cauldron;
        throw new IllegalStateException("Missing Alchemy Cauldron block entity");
    }

    /**
     * Differs from the input slots only in that m_5857_ returns false for every stack.
     */
    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(ItemStackHandler itemHandler, int index, int x, int y) { super(itemHandler, index, x, y); }
        @Override public boolean m_5857_(ItemStack stack) { return false; }
    }
}
