// Stand-in for net.minecraft.core.Registry (skeleton; filled from the mod's calls).
package net.minecraft.core;

public class Registry {
}
