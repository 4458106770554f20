/*
 * Runs a three-ingredient refining process: each server tick the block entity looks for the first
 * grade-one recipe whose three ingredients are all in the input slots and whose result fits the
 * output slot. It advances progress while that holds, and at the configured tick count it takes
 * one of each ingredient and adds the result. The same item handler backs the menu, the saved data
 * and the item-handler capability, while the ContainerData exposes progress and the tick target to
 * the menu.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.config.PillsAndAlchemyConfig;
import com.example.xianxia_cultivation.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AlchemyCauldronBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOT_1 = 0;
    public static final int INPUT_SLOT_2 = 1;
    public static final int INPUT_SLOT_3 = 2;
    public static final int OUTPUT_SLOT = 3;
    public static final int SLOT_COUNT = 4;

    /**
     * Slots 0-2 are inputs and slot 3 is output; the menu builds its slots on this same layout.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            AlchemyCauldronBlockEntity.this.m_6596_();
        }
    };
    private final LazyOptional<ItemStackHandler> itemHandler = LazyOptional.of(() -> items);
    private int progress;
    /**
     * Index 0 reads and writes progress; any other index returns the configured tick target and
     * ignores writes, giving the menu both values it needs for a ratio.
     */
    private final ContainerData data = new ContainerData() {
        @Override public int m_6413_(int index) {
            return index == 0 ? progress : PillsAndAlchemyConfig.FURNACE_PROCESSING_TICKS.get();
        }
        @Override public void m_8050_(int index, int value) { if (index == 0) progress = value; }
        @Override public int m_6499_() { return 2; }
    };

    public AlchemyCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALCHEMY_CAULDRON.get(), pos, state);
    }

    /**
     * Progress only advances on consecutive ticks with a valid recipe: with a target of 200, the
     * 200th such tick refines and resets to 0. Any tick without a match drops progress to 0, so
     * partial work is lost, and the >= check finishes at once if the target is lowered below the
     * current progress.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, AlchemyCauldronBlockEntity cauldron) {
        if (cauldron.canRefine()) {
            cauldron.progress++;
            if (cauldron.progress >= PillsAndAlchemyConfig.FURNACE_PROCESSING_TICKS.get()) {
                cauldron.refine();
                cauldron.progress = 0;
            }
        } else if (cauldron.progress != 0) {
            cauldron.progress = 0;
        }
        m_155232_(level, pos, state);
    }

    public ItemStackHandler items() { return items; }
    public ContainerData data() { return data; }

    /**
     * A matching recipe whose result cannot join the output stalls the cauldron, and serverTick
     * then keeps progress at 0.
     */
    private boolean canRefine() {
        SpiritualFurnaceRecipes.SpiritualFurnaceRecipe recipe = matchingRecipe();
        return recipe != null && canFitOutput(new ItemStack(recipe.result()));
    }

    @Nullable
    private SpiritualFurnaceRecipes.SpiritualFurnaceRecipe matchingRecipe() {
        for (SpiritualFurnaceRecipes.SpiritualFurnaceRecipe recipe : SpiritualFurnaceRecipes.gradeOneRecipes()) {
            if (contains(recipe.first()) && contains(recipe.second()) && contains(recipe.third())) return recipe;
        }
        return null;
    }

    /**
     * True if any of the three input slots holds the item; each ingredient is checked on its own.
     */
    private boolean contains(Item item) {
        for (int i = INPUT_SLOT_1; i <= INPUT_SLOT_3; i++) {
            if (items.getStackInSlot(i).m_150930_(item)) return true;
        }
        return false;
    }

    /**
     * An empty output always fits; otherwise the stack must match the result per m_150942_ and the
     * two amounts combined must stay within the output's limit.
     */
    private boolean canFitOutput(ItemStack result) {
        ItemStack output = items.getStackInSlot(OUTPUT_SLOT);
        return output.m_41619_() || (ItemStack.m_150942_(output, result)
                && output.m_41613_() + result.m_41613_() <= output.m_41741_());
    }

    /**
     * Looks the recipe up again rather than relying on the tick's earlier check, and changes
     * nothing if none matches now.
     */
    private void refine() {
        SpiritualFurnaceRecipes.SpiritualFurnaceRecipe recipe = matchingRecipe();
        if (recipe == null) return;
        consumeOne(recipe.first());
        consumeOne(recipe.second());
        consumeOne(recipe.third());
        // A fresh result stack is placed when the output is empty; otherwise the existing stack
        // grows by the result's amount, which canFitOutput has already bounded.
        ItemStack result = new ItemStack(recipe.result());
        ItemStack output = items.getStackInSlot(OUTPUT_SLOT);
        if (output.m_41619_()) {
            items.setStackInSlot(OUTPUT_SLOT, result);
        } else {
            output.m_41769_(result.m_41613_());
        }
    }

    /**
     * Acts on the first input slot holding the item and then returns, so each call touches one
     * slot only; a stack left empty is replaced with ItemStack.f_41583_.
     */
    private void consumeOne(Item item) {
        for (int i = INPUT_SLOT_1; i <= INPUT_SLOT_3; i++) {
            ItemStack stack = items.getStackInSlot(i);
            if (stack.m_150930_(item)) {
                stack.m_41774_(1);
                if (stack.m_41619_()) items.setStackInSlot(i, ItemStack.f_41583_);
                return;
            }
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.xianxia_cultivation.alchemy_cauldron");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AlchemyCauldronMenu(containerId, inventory, this, data);
    }

    /**
     * Items and Progress are written under these keys and read back under the same keys in
     * m_142466_; renaming either side breaks existing saves.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.deserializeNBT(tag.m_128469_("Items"));
        progress = tag.m_128451_("Progress");
    }

    /**
     * Invalidates the exposed handler so capability holders stop using it once this block entity's
     * capabilities are invalidated.
     */
    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandler.invalidate();
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemHandler.cast();
        return super.getCapability(cap, side);
    }
}
