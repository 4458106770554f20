// Stand-in for net.minecraftforge.network.NetworkEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.network;

public class NetworkEvent {
}
