/*
 * Tells JEI how to lay out and draw one grade-one furnace recipe on a 150 by 58 blank panel: three
 * input slots in a row, a furnace arrow, then one output slot. The drawables are built once in the
 * constructor from the GUI helper that JEI supplies. Every setRecipe and draw call reuses them.
 * RECIPE_TYPE is the shared key that the plugin uses to add recipes and the catalyst to this
 * category.
 */
package com.example.xianxia_cultivation.integration.jei;

import com.example.xianxia_cultivation.content.SpiritualFurnaceRecipes;
import com.example.xianxia_cultivation.registry.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class SpiritualFurnaceRecipeCategory implements IRecipeCategory<SpiritualFurnaceRecipes.SpiritualFurnaceRecipe> {
	/**
	 * Binds the id xianxia_cultivation:spiritual_furnace to the record class, so JEI sends only
	 * recipes of this type here.
	 */
	public static final RecipeType<SpiritualFurnaceRecipes.SpiritualFurnaceRecipe> RECIPE_TYPE =
			RecipeType.create("xianxia_cultivation", "spiritual_furnace", SpiritualFurnaceRecipes.SpiritualFurnaceRecipe.class);

	/**
	 * Every slot and the arrow fit inside this panel. For example, the output slot's frame starts
	 * at x 119 and, at 18 pixels wide, ends at 137, below the 150 width.
	 */
	private static final int WIDTH = 150;
	private static final int HEIGHT = 58;

	private final IDrawable background;
	private final IDrawable icon;
	private final IDrawable slotBackground;
	private final IDrawable progressArrow;

	/**
	 * Runs once, when JEI registers categories, so the icon's item is fetched at that point.
	 */
	public SpiritualFurnaceRecipeCategory(IGuiHelper guiHelper) {
		this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
		this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.ALCHEMY_CAULDRON.get()));
		this.slotBackground = guiHelper.getSlotDrawable();
		// Takes the 24 by 17 arrow sprite at (176, 14) of the vanilla furnace texture.
		this.progressArrow = guiHelper.drawableBuilder(new ResourceLocation("minecraft", "textures/gui/container/furnace.png"), 176, 14, 24, 17).build();
	}

	@Override
	public RecipeType<SpiritualFurnaceRecipes.SpiritualFurnaceRecipe> getRecipeType() {
		return RECIPE_TYPE;
	}

	@Override
	public Component getTitle() {
		return Component.m_237115_("block.xianxia_cultivation.alchemy_cauldron");
	}

	@Override
	public IDrawable getBackground() {
		return background;
	}

	@Override
	public IDrawable getIcon() {
		return icon;
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, SpiritualFurnaceRecipes.SpiritualFurnaceRecipe recipe, IFocusGroup focuses) {
		// The inputs sit 22 pixels apart at x 10, 32 and 54, all at y 20. The -1, -1 offset shifts
		// each slot frame one pixel up and left so it surrounds the item.
		builder.addSlot(RecipeIngredientRole.INPUT, 10, 20)
				.setBackground(slotBackground, -1, -1)
				.addItemStack(new ItemStack(recipe.first()));
		builder.addSlot(RecipeIngredientRole.INPUT, 32, 20)
				.setBackground(slotBackground, -1, -1)
				.addItemStack(new ItemStack(recipe.second()));
		builder.addSlot(RecipeIngredientRole.INPUT, 54, 20)
				.setBackground(slotBackground, -1, -1)
				.addItemStack(new ItemStack(recipe.third()));
		// The output at x 120 sits right of the arrow, which spans x 84 to 108. The panel
		// therefore reads as inputs, then arrow, then result.
		builder.addSlot(RecipeIngredientRole.OUTPUT, 120, 20)
				.setBackground(slotBackground, -1, -1)
				.addItemStack(new ItemStack(recipe.result()));
	}

	@Override
	public void draw(SpiritualFurnaceRecipes.SpiritualFurnaceRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
		// Draws the same static arrow for every recipe. At y 21 and 17 pixels high, it lines up
		// with the slots at y 20.
		progressArrow.draw(graphics, 84, 21);
	}
}
