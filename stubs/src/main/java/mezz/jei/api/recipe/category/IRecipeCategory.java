// Stand-in for mezz.jei.api.recipe.category.IRecipeCategory (skeleton; filled from the mod's calls).
package mezz.jei.api.recipe.category;

public interface IRecipeCategory {
}
