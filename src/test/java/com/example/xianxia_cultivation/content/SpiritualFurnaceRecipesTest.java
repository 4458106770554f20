package com.example.xianxia_cultivation.content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.content.SpiritualFurnaceRecipes.SpiritualFurnaceRecipe;
import com.example.xianxia_cultivation.registry.ModBlocks;
import com.example.xianxia_cultivation.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Matching the grade-one recipes in the cauldron (processing time 200 ticks by default). */
class SpiritualFurnaceRecipesTest {
    private static final int TICKS = 200;

    @BeforeAll
    static void registries() throws Exception {
        TestWorld.registries();
    }

    private static AlchemyCauldronBlockEntity cauldron(Item... inputs) {
        AlchemyCauldronBlockEntity c = new AlchemyCauldronBlockEntity(BlockPos.ZERO, ModBlocks.ALCHEMY_CAULDRON.get().m_49966_());
        for (int i = 0; i < inputs.length; i++) {
            c.items().setStackInSlot(i, new ItemStack(inputs[i], 2));
        }
        return c;
    }

    private static void tick(AlchemyCauldronBlockEntity c, int n) {
        for (int i = 0; i < n; i++) {
            AlchemyCauldronBlockEntity.serverTick(TestWorld.server().m_129783_(), BlockPos.ZERO, ModBlocks.ALCHEMY_CAULDRON.get().m_49966_(), c);
        }
    }

    @Test
    void theTableHasDistinctResultsAndInputSets() {
        List<SpiritualFurnaceRecipe> recipes = SpiritualFurnaceRecipes.gradeOneRecipes();
        assertEquals(4, recipes.size());
        Set<Item> results = new HashSet<>();
        Set<Set<Item>> inputSets = new HashSet<>();
        for (SpiritualFurnaceRecipe r : recipes) {
            assertTrue(results.add(r.result()));
            Set<Item> inputs = Set.of(r.first(), r.second(), r.third()); // throws on a repeated herb
            assertTrue(inputSets.add(inputs), "two recipes share inputs " + inputs);
        }
        assertEquals(ModItems.QI_UNLOCKING_PILL.get(), recipes.get(0).result());
    }

    @Test
    void eachRecipeRefinesFromItsHerbsInAnySlotOrder() {
        for (SpiritualFurnaceRecipe r : SpiritualFurnaceRecipes.gradeOneRecipes()) {
            AlchemyCauldronBlockEntity c = cauldron(r.third(), r.first(), r.second());
            tick(c, TICKS - 1);
            assertTrue(c.items().getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT).m_41619_());
            assertEquals(TICKS - 1, c.data().m_6413_(0));
            tick(c, 1);
            ItemStack out = c.items().getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT);
            assertEquals(r.result(), out.m_41720_());
            assertEquals(1, out.m_41613_());
            for (int slot = 0; slot < 3; slot++) {
                assertEquals(1, c.items().getStackInSlot(slot).m_41613_());
            }
            assertEquals(0, c.data().m_6413_(0));
            tick(c, TICKS);
            assertEquals(2, c.items().getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT).m_41613_());
            assertTrue(c.items().getStackInSlot(0).m_41619_());
        }
    }

    @Test
    void nothingStartsWithoutAFullMatchOrRoomForTheResult() {
        SpiritualFurnaceRecipe r = SpiritualFurnaceRecipes.gradeOneRecipes().get(1);
        AlchemyCauldronBlockEntity partial = cauldron(r.first(), r.second(), Items.f_42416_);
        tick(partial, TICKS + 5);
        assertEquals(0, partial.data().m_6413_(0));
        assertTrue(partial.items().getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT).m_41619_());

        AlchemyCauldronBlockEntity blocked = cauldron(r.first(), r.second(), r.third());
        ItemStackHandler items = blocked.items();
        items.setStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT, new ItemStack(ModItems.SPIRITUAL_ECHO_PILL.get()));
        tick(blocked, TICKS);
        assertEquals(0, blocked.data().m_6413_(0));
        ItemStack full = new ItemStack(r.result());
        full.m_41764_(full.m_41741_());
        items.setStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT, full);
        tick(blocked, TICKS);
        assertEquals(0, blocked.data().m_6413_(0));
        items.setStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT, ItemStack.f_41583_);

        // Taking a herb out midway throws the partial work away.
        tick(blocked, TICKS / 2);
        ItemStack taken = items.getStackInSlot(2);
        items.setStackInSlot(2, ItemStack.f_41583_);
        tick(blocked, 1);
        assertEquals(0, blocked.data().m_6413_(0));
        items.setStackInSlot(2, taken);
        tick(blocked, TICKS - 1);
        assertTrue(items.getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT).m_41619_());
        tick(blocked, 1);
        assertEquals(r.result(), items.getStackInSlot(AlchemyCauldronBlockEntity.OUTPUT_SLOT).m_41720_());
    }
}
