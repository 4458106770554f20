// Stand-in for net.minecraftforge.network.NetworkRegistry (skeleton; filled from the mod's calls).
package net.minecraftforge.network;

public class NetworkRegistry {
}
