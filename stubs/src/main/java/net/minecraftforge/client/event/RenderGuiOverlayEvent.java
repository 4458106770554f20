// Stand-in for net.minecraftforge.client.event.RenderGuiOverlayEvent: fired around drawing each HUD overlay (Pre is cancelable).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final NamedGuiOverlay overlay;

    /**
     * partialTick is dropped, so getPartialTick, which Forge's event has, is missing here.
     */
    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.overlay = overlay;
    }

    public Window getWindow() { return window; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public NamedGuiOverlay getOverlay() { return overlay; }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) { super(window, guiGraphics, partialTick, overlay); }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) { super(window, guiGraphics, partialTick, overlay); }
    }
}
