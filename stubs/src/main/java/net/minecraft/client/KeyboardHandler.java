// Stand-in for net.minecraft.client.KeyboardHandler: routes a key press or typed character to the open screen or the key mappings, as the game does.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.screens.Screen;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * keyPress (action 1 press, 0 release, 2 repeat). The raw key state is always updated; an open
     * screen gets the key, otherwise the mappings bound to it are set down and clicked; a release
     * always lifts the mappings. F1 and F3 toggle the hide-GUI and debug flags.
     */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.Key k = InputConstants.Type.KEYSYM.getOrCreate(key);
        InputConstants.setKeyDown(key, action != 0);
        Screen screen = minecraft.screen;
        if (action != 0 && screen != null) {
            screen.m_7933_(key, scanCode, modifiers);
            return;
        }
        if (action == 0) {
            KeyMapping.set(k, false);
            if (screen != null) screen.m_7920_(key, scanCode, modifiers);
            return;
        }
        if (key == 290) minecraft.options.f_92062_ = !minecraft.options.f_92062_;
        if (key == 292) minecraft.options.f_92063_ = !minecraft.options.f_92063_;
        KeyMapping.set(k, true);
        if (action == 1) KeyMapping.click(k);
    }

    /** charTyped: a typed character goes to the open screen (and so to its focused text box). */
    public void charTyped(long window, int codePoint, int modifiers) {
        Screen screen = minecraft.screen;
        if (screen != null) for (char c : Character.toChars(codePoint)) screen.m_5534_(c, modifiers);
    }
}
