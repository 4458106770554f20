// Stand-in for net.minecraft.client.MouseHandler: mouse position, buttons and wheel, routed to the open screen or the game (with Forge's scroll event).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ForgeHooksClient;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** onMove: the cursor moves (GUI pixels); with a button held the open screen gets a drag. */
    public void m_91561_(long window, double x, double y) {
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.m_94757_(x, y);
            if (activeButton != -1) screen.m_7979_(x, y, activeButton, x - xpos, y - ypos);
        }
        xpos = x;
        ypos = y;
    }

    /** onPress (action 1 press, 0 release) of a button at the current position, to the open screen. */
    public void m_91530_(long window, int button, int action, int modifiers) {
        activeButton = action == 1 ? button : -1;
        Screen screen = minecraft.screen;
        if (screen != null && action == 1) screen.m_6375_(xpos, ypos, button);
        else if (screen != null) screen.m_6348_(xpos, ypos, button);
    }

    /** onScroll: to the open screen; else Forge's scroll event (a cancel stops it), then the hotbar slot moves. */
    public void m_91526_(long window, double xOffset, double delta) {
        Screen screen = minecraft.screen;
        if (delta == 0.0D) return;
        if (screen != null) screen.m_6050_(xpos, ypos, delta);
        else if (minecraft.player != null && !ForgeHooksClient.onMouseScroll(this, delta)) {
            minecraft.player.m_150109_().f_35977_ = Math.floorMod(minecraft.player.m_150109_().f_35977_ - (int) Math.signum(delta), 9);
        }
    }

    /** Host hooks with plain names: move to (x, y), press, release, scroll. */
    public void moveTo(double x, double y) { m_91561_(1L, x, y); }

    public void press(int button) { m_91530_(1L, button, 1, 0); }

    public void release(int button) { m_91530_(1L, button, 0, 0); }

    public void scroll(double delta) { m_91526_(1L, 0.0D, delta); }

    public double xpos() { return xpos; }

    public double ypos() { return ypos; }

    public boolean isLeftPressed() { return activeButton == 0; }

    public boolean isRightPressed() { return activeButton == 1; }

    public boolean isMiddlePressed() { return activeButton == 2; }
}
