// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType (skeleton; filled from the mod's calls).
package net.minecraftforge.common.extensions;

public interface IForgeMenuType {
}
