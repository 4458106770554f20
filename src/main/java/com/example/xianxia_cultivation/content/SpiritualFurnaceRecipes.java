/*
 * Holds the fixed grade-one furnace recipes, each pairing a result item with three input items,
 * and gives every caller the same list through gradeOneRecipes. The item get() calls run once,
 * when the class is first initialized, not on each call.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.registry.ModItems;

import java.util.List;

import net.minecraft.world.item.Item;

public final class SpiritualFurnaceRecipes {
    /**
     * List.of makes this list immutable, so callers of gradeOneRecipes cannot add or remove
     * recipes.
     */
    private static final List<SpiritualFurnaceRecipe> GRADE_ONE_RECIPES = List.of(
            new SpiritualFurnaceRecipe(ModItems.QI_UNLOCKING_PILL.get(), ModItems.SPIRIT_HERB_TIER_1.get(), ModItems.SPIRIT_HERB_TIER_2.get(), ModItems.SPIRIT_HERB_TIER_3.get()),
            new SpiritualFurnaceRecipe(ModItems.PURE_CONDENSATION_PILL.get(), ModItems.DEEP_ICE_LOTUS.get(), ModItems.SPIRIT_HERB_TIER_2.get(), ModItems.SPIRIT_HERB_TIER_3.get()),
            new SpiritualFurnaceRecipe(ModItems.BOILING_BLOOD_PILL.get(), ModItems.CRIMSON_VITAL_ROOT.get(), ModItems.SPIRIT_HERB_TIER_1.get(), ModItems.SPIRIT_HERB_TIER_3.get()),
            new SpiritualFurnaceRecipe(ModItems.SPIRITUAL_ECHO_PILL.get(), ModItems.ETHEREAL_WIND_ORCHID.get(), ModItems.SPIRIT_HERB_TIER_2.get(), ModItems.SPIRIT_HERB_TIER_1.get()));

    private SpiritualFurnaceRecipes() {
    }

    public static List<SpiritualFurnaceRecipe> gradeOneRecipes() {
        return GRADE_ONE_RECIPES;
    }

    /**
     * Input order matters: first, second and third fill the left, middle and right input slots of
     * the JEI category.
     */
    public record SpiritualFurnaceRecipe(Item result, Item first, Item second, Item third) {
    }
}
