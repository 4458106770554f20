// Stand-in for net.minecraftforge.fml.ModLoadingContext (skeleton; filled from the mod's calls).
package net.minecraftforge.fml;

public class ModLoadingContext {
}
