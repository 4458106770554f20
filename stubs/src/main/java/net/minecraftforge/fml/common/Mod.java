// Stand-in for net.minecraftforge.fml.common.Mod (skeleton; filled from the mod's calls).
package net.minecraftforge.fml.common;

public @interface Mod {
}
