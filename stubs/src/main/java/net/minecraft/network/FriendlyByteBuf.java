// Stand-in for net.minecraft.network.FriendlyByteBuf (skeleton; filled from the mod's calls).
package net.minecraft.network;

public class FriendlyByteBuf {
}
