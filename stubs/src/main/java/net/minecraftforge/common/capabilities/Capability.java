// Stand-in for net.minecraftforge.common.capabilities.Capability (skeleton; filled from the mod's calls).
package net.minecraftforge.common.capabilities;

public class Capability {
}
