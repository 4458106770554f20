// Stand-in for mezz.jei.api.JeiPlugin (skeleton; filled from the mod's calls).
package mezz.jei.api;

public @interface JeiPlugin {
}
