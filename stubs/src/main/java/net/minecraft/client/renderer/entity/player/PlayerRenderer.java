// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer (skeleton; filled from the mod's calls).
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
