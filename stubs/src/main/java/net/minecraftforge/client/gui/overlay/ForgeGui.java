// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui (skeleton; filled from the mod's calls).
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
