// Stand-in for net.minecraftforge.fml.loading.FMLPaths (skeleton; filled from the mod's calls).
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
