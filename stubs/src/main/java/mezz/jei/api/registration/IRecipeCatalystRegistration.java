// Stand-in for mezz.jei.api.registration.IRecipeCatalystRegistration: a plugin names the stations (catalysts) of recipe types here.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);
}
