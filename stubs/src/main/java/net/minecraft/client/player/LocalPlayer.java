// Stand-in for net.minecraft.client.player.LocalPlayer (skeleton; filled from the mod's calls).
package net.minecraft.client.player;

public class LocalPlayer {
}
