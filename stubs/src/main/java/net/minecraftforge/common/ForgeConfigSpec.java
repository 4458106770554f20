// Stand-in for net.minecraftforge.common.ForgeConfigSpec (skeleton; filled from the mod's calls).
package net.minecraftforge.common;

public class ForgeConfigSpec {
}
