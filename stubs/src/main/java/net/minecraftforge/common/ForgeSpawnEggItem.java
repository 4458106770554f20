// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (skeleton; filled from the mod's calls).
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
