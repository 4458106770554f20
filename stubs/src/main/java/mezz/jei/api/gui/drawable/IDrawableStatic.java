// Stand-in for mezz.jei.api.gui.drawable.IDrawableStatic: a drawable with a fixed look.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
