// Stand-in for net.minecraftforge.common.util.LazyOptional (skeleton; filled from the mod's calls).
package net.minecraftforge.common.util;

public class LazyOptional {
}
