// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotView: one laid-out slot (role and item stacks).
package mezz.jei.api.gui.ingredient;

import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();

    List<ItemStack> getItemStacks();
}
