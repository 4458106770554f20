// Stand-in for net.minecraftforge.client.gui.overlay.GuiOverlayManager: the HUD overlays in drawing order (vanilla ones plus those registered by mods).
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) OVERLAYS.add(o.type());
    }

    public static List<NamedGuiOverlay> getOverlays() { return Collections.unmodifiableList(OVERLAYS); }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        for (NamedGuiOverlay o : OVERLAYS) if (o.id().equals(id)) return o;
        return null;
    }

    /** Inserts at an index (used by RegisterGuiOverlaysEvent); an id is registered once. */
    public static void insert(int index, NamedGuiOverlay overlay) {
        if (findOverlay(overlay.id()) != null) throw new IllegalStateException("Overlay already registered: " + overlay.id());
        OVERLAYS.add(index, overlay);
    }
}
