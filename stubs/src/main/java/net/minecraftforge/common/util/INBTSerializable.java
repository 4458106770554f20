// Stand-in for net.minecraftforge.common.util.INBTSerializable (skeleton; filled from the mod's calls).
package net.minecraftforge.common.util;

public interface INBTSerializable {
}
