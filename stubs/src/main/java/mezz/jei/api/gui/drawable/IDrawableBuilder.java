// Stand-in for mezz.jei.api.gui.drawable.IDrawableBuilder: sets up a texture-region drawable.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableStatic build();
}
