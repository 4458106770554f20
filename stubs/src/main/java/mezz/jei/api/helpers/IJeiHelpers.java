// Stand-in for mezz.jei.api.helpers.IJeiHelpers: JEI's helpers handed to plugins.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
