// Stand-in for net.minecraft.client.player.AbstractClientPlayer (skeleton; filled from the mod's calls).
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
