// Stand-in for mezz.jei.api.recipe.IFocusGroup (skeleton; filled from the mod's calls).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
