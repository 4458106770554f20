// Stand-in for net.minecraft.client.MouseHandler: mouse position, buttons and wheel, routed to the open screen or the game (with Forge's scroll event).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ForgeHooksClient;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;
    private final boolean[] down = new boolean[3];

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** onMove: the cursor moves (GUI pixels); with a button held the open screen gets a drag. */
    public void m_91561_(long window, double x, double y) {
        double dx = x - xpos;
        double dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.m_94757_(x, y);
            if (activeButton != -1) screen.m_7979_(x, y, activeButton, dx, dy);
        }
    }

    /** onPress (action 1 press, 0 release) of a button at the current position. */
    public void m_91530_(long window, int button, int action, int modifiers) {
        boolean press = action == 1;
        if (button >= 0 && button < down.length) down[button] = press;
        Screen screen = minecraft.screen;
        if (press) activeButton = button; else if (activeButton == button) activeButton = -1;
        if (screen != null) {
            if (press) screen.m_6375_(xpos, ypos, button); else screen.m_6348_(xpos, ypos, button);
        }
    }

    /** onScroll: Forge's scroll event first (a cancel stops it); then the open screen, or the hotbar. */
    public void m_91526_(long window, double xOffset, double yOffset) {
        double delta = yOffset;
        if (delta == 0.0D) return;
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.m_6050_(xpos, ypos, delta);
            return;
        }
        if (minecraft.player == null || ForgeHooksClient.onMouseScroll(this, delta)) return;
        int selected = minecraft.player.m_150109_().f_35977_ - (int) Math.signum(delta);
        minecraft.player.m_150109_().f_35977_ = Math.floorMod(selected, 9);
    }

    public void moveTo(double x, double y) { m_91561_(1L, x, y); } // Host hooks with plain names: move to (x, y), click, release, scroll.

    public void press(int button) { m_91530_(1L, button, 1, 0); }

    public void release(int button) { m_91530_(1L, button, 0, 0); }

    public void scroll(double delta) { m_91526_(1L, 0.0D, delta); }

    public double xpos() { return xpos; }

    public double ypos() { return ypos; }

    public boolean isLeftPressed() { return down[0]; }

    public boolean isMiddlePressed() { return down[2]; }

    public boolean isRightPressed() { return down[1]; }
}
