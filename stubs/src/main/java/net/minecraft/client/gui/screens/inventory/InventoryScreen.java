// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen: only its entity preview helper, which draws nothing here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) { } // renderEntityInInventoryFollowsMouse (no model is drawn)
}
