// Stand-in for net.minecraftforge.common.capabilities.ForgeCapabilities (skeleton; filled from the mod's calls).
package net.minecraftforge.common.capabilities;

public class ForgeCapabilities {
}
