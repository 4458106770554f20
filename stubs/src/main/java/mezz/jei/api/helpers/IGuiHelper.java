// Stand-in for mezz.jei.api.helpers.IGuiHelper (skeleton; filled from the mod's calls).
package mezz.jei.api.helpers;

public interface IGuiHelper {
}
