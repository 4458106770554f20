// Stand-in for net.minecraft.client.renderer.GameRenderer (skeleton; filled from the mod's calls).
package net.minecraft.client.renderer;

public class GameRenderer {
}
