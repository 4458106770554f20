// Stand-in for mezz.jei.api.gui.drawable.IDrawable (skeleton; filled from the mod's calls).
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
