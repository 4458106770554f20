// Stand-in for net.minecraftforge.registries.ForgeRegistries (skeleton; filled from the mod's calls).
package net.minecraftforge.registries;

public class ForgeRegistries {
}
