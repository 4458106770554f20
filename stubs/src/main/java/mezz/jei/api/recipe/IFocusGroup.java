// Stand-in for mezz.jei.api.recipe.IFocusGroup: the ingredients the user looked up (none here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = () -> true;

    boolean isEmpty();
}
