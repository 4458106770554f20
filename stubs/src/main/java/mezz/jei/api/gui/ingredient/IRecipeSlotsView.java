// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView: the laid-out slots of one recipe, as JEI shows them.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
}
