// Stand-in for mezz.jei.api.gui.builder.IRecipeLayoutBuilder (skeleton; filled from the mod's calls).
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
}
