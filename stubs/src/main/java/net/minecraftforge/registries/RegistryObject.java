// Stand-in for net.minecraftforge.registries.RegistryObject (skeleton; filled from the mod's calls).
package net.minecraftforge.registries;

public class RegistryObject {
}
