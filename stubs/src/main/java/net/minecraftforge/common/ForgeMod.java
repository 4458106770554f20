// Stand-in for net.minecraftforge.common.ForgeMod (skeleton; filled from the mod's calls).
package net.minecraftforge.common;

public class ForgeMod {
}
