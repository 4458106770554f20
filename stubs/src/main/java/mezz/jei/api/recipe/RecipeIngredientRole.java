// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole (skeleton; filled from the mod's calls).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
}
