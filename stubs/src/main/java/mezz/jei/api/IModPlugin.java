// Stand-in for mezz.jei.api.IModPlugin (skeleton; filled from the mod's calls).
package mezz.jei.api;

public interface IModPlugin {
}
