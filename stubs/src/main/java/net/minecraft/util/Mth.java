// Stand-in for net.minecraft.util.Mth (skeleton; filled from the mod's calls).
package net.minecraft.util;

public class Mth {
}
