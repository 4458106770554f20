// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (skeleton; filled from the mod's calls).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
