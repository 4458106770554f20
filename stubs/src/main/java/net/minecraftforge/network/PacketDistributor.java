// Stand-in for net.minecraftforge.network.PacketDistributor (skeleton; filled from the mod's calls).
package net.minecraftforge.network;

public class PacketDistributor {
}
