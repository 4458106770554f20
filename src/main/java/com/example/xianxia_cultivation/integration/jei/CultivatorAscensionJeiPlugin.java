/*
 * Adds the grade-one furnace recipes to JEI. The @JeiPlugin annotation lets JEI find the class,
 * and JEI then calls registerCategories, registerRecipes and registerRecipeCatalysts. The category
 * is registered before recipes of its RECIPE_TYPE are added, and the alchemy cauldron is attached
 * as their catalyst.
 */
package com.example.xianxia_cultivation.integration.jei;

import com.example.xianxia_cultivation.content.SpiritualFurnaceRecipes;
import com.example.xianxia_cultivation.registry.ModItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public final class CultivatorAscensionJeiPlugin implements IModPlugin {
	/**
	 * JEI uses this id to tell this plugin apart from other plugins.
	 */
	private static final ResourceLocation UID = new ResourceLocation("xianxia_cultivation", "jei_plugin");

	@Override
	public ResourceLocation getPluginUid() {
		return UID;
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		registration.addRecipeCategories(new SpiritualFurnaceRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
	}

	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// RECIPE_TYPE ties these records to the category registered above, so each one is drawn by
		// that category.
		registration.addRecipes(SpiritualFurnaceRecipeCategory.RECIPE_TYPE, SpiritualFurnaceRecipes.gradeOneRecipes());
	}

	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		// Makes the cauldron's uses in JEI list these recipes.
		registration.addRecipeCatalyst(new ItemStack(ModItems.ALCHEMY_CAULDRON.get()), SpiritualFurnaceRecipeCategory.RECIPE_TYPE);
	}
}
