// Stand-in for mezz.jei.api.registration.IRecipeRegistration: a plugin adds recipes under a recipe type here.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    IJeiHelpers getJeiHelpers();
}
