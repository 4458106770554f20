// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent: adds mod HUD overlays above all others (mod bus; ids in the active mod's namespace).
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private static ResourceLocation id(String id) { return new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id); }

    public void registerAboveAll(String id, IGuiOverlay overlay) { GuiOverlayManager.insert(GuiOverlayManager.getOverlays().size(), new NamedGuiOverlay(id(id), overlay)); }
}
