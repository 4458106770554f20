// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput: where a widget writes its narration (nothing reads it here).
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void m_169146_(NarratedElementType type, Component contents); // add
}
