// Stand-in for net.minecraft.client.gui.narration.NarratableEntry: an element that can be narrated.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
