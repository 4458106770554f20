/*
 * Creates alchemy cauldron block entities directly, fills their input slots and calls serverTick
 * by hand to check how grade-one recipes are matched and processed. tick returns data slot 0,
 * which the assertions treat as the progress counter. That counter climbs to 199 and falls back to
 * 0 on the tick that produces a result. Each input slot starts with 2 items, so one recipe can run
 * exactly twice.
 */
package com.example.xianxia_cultivation.content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.content.SpiritualFurnaceRecipes.SpiritualFurnaceRecipe;
import com.example.xianxia_cultivation.registry.ModBlocks;
import com.example.xianxia_cultivation.registry.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** The grade-one recipes as the cauldron matches them (200 processing ticks by default). */
class SpiritualFurnaceRecipesTest extends TestWorld {
    /**
     * OUT is the result slot. Slots 0 to 2 hold the herbs.
     */
    private static final int TICKS = 200, OUT = AlchemyCauldronBlockEntity.OUTPUT_SLOT;

    private static AlchemyCauldronBlockEntity cauldron(Item... inputs) {
        AlchemyCauldronBlockEntity c = new AlchemyCauldronBlockEntity(BlockPos.ZERO, ModBlocks.ALCHEMY_CAULDRON.get().m_49966_());
        // Slot i gets inputs[i], two of each, so the order of the arguments sets the slot order.
        for (int i = 0; i < inputs.length; i++) c.items().setStackInSlot(i, new ItemStack(inputs[i], 2));
        return c;
    }

    private static int tick(AlchemyCauldronBlockEntity c, int n) {
        for (int i = 0; i < n; i++) {
            AlchemyCauldronBlockEntity.serverTick(server().m_129783_(), BlockPos.ZERO, ModBlocks.ALCHEMY_CAULDRON.get().m_49966_(), c);
        }
        return c.data().m_6413_(0);
    }

    @Test
    void eachRecipeRefinesFromItsOwnHerbsInAnySlotOrder() {
        Set<Set<Item>> inputSets = new HashSet<>();
        // In the loop, Set.of throws if a recipe repeats a herb, and add returns false if an
        // earlier recipe used the same three; either case fails the test.
        for (SpiritualFurnaceRecipe r : SpiritualFurnaceRecipes.gradeOneRecipes()) {
            // Three different herbs, and no two recipes with the same ones (the first match wins).
            assertTrue(inputSets.add(Set.of(r.first(), r.second(), r.third())));
            // The herbs go in rotated (third, first, second), so the match must not depend on slot
            // position.
            AlchemyCauldronBlockEntity c = cauldron(r.third(), r.first(), r.second());
            assertEquals(TICKS - 1, tick(c, TICKS - 1));
            assertTrue(c.items().getStackInSlot(OUT).m_41619_());
            // Tick 200 finishes the work: progress returns to 0, the result sits in OUT, and one
            // item leaves each input slot (2 → 1).
            assertEquals(0, tick(c, 1));
            assertEquals(r.result(), c.items().getStackInSlot(OUT).m_41720_());
            for (int slot = 0; slot < 3; slot++) assertEquals(1, c.items().getStackInSlot(slot).m_41613_());
            // A second full run uses up the last herbs, so OUT reaches 2 and slot 0 is empty.
            tick(c, TICKS);
            assertEquals(2, c.items().getStackInSlot(OUT).m_41613_());
            assertTrue(c.items().getStackInSlot(0).m_41619_());
        }
    }

    @Test
    void nothingStartsWithoutAFullMatchOrRoomForTheResult() {
        SpiritualFurnaceRecipe r = SpiritualFurnaceRecipes.gradeOneRecipes().get(1);
        // Two right herbs with a wrong third never start: progress stays 0 even after 205 ticks.
        AlchemyCauldronBlockEntity partial = cauldron(r.first(), r.second(), Items.f_42416_);
        assertEquals(0, tick(partial, TICKS + 5));
        assertTrue(partial.items().getStackInSlot(OUT).m_41619_());

        AlchemyCauldronBlockEntity c = cauldron(r.first(), r.second(), r.third());
        ItemStackHandler items = c.items();
        items.setStackInSlot(OUT, new ItemStack(ModItems.SPIRITUAL_ECHO_PILL.get()));
        // A different item already in OUT blocks the start.
        assertEquals(0, tick(c, TICKS));
        ItemStack full = new ItemStack(r.result());
        full.m_41764_(full.m_41741_());
        items.setStackInSlot(OUT, full);
        // A full stack of the result item blocks the start as well.
        assertEquals(0, tick(c, TICKS));
        items.setStackInSlot(OUT, ItemStack.f_41583_);
        // Taking a herb out midway throws the partial work away.
        tick(c, TICKS / 2);
        ItemStack taken = items.getStackInSlot(2);
        items.setStackInSlot(2, ItemStack.f_41583_);
        // Taking the slot 2 herb out after 100 ticks resets progress to 0 on the very next tick.
        assertEquals(0, tick(c, 1));
        items.setStackInSlot(2, taken);
        // Once the herb is back, the recipe needs all 200 ticks again: OUT is still empty after
        // 199 and filled on the 200th.
        tick(c, TICKS - 1);
        assertTrue(items.getStackInSlot(OUT).m_41619_());
        tick(c, 1);
        assertEquals(r.result(), items.getStackInSlot(OUT).m_41720_());
    }
}
