// Stand-in for mezz.jei.api.recipe.RecipeType (skeleton; filled from the mod's calls).
package mezz.jei.api.recipe;

public class RecipeType {
}
