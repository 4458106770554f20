// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui: draws the HUD overlays in order, each between RenderGuiOverlayEvent.Pre (a cancel skips it) and Post.
package net.minecraftforge.client.gui.overlay;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends Gui {
    public ForgeGui(Minecraft minecraft) { super(minecraft); }

    public Font getFont() { return f_92986_.font; }

    /** render: every overlay at the window's GUI size (the launcher's hud verb). */
    @Override
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        Window window = f_92986_.getWindow();
        int width = window.m_85445_();
        int height = window.m_85446_();
        for (NamedGuiOverlay overlay : GuiOverlayManager.getOverlays()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, overlay))) continue;
            overlay.overlay().render(this, graphics, partialTick, width, height);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay));
        }
    }
}
