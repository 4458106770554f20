// Stand-in for net.minecraft.core.registries.Registries (skeleton; filled from the mod's calls).
package net.minecraft.core.registries;

public class Registries {
}
