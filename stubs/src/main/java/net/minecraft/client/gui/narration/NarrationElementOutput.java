// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput (skeleton; filled from the mod's calls).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
