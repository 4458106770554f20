// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay: the vanilla HUD overlays in their drawing order (they draw nothing here but the action-bar line).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE, SPYGLASS, HELMET, FROSTBITE, PORTAL, HOTBAR, CROSSHAIR, BOSS_EVENT_PROGRESS, PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL,
    AIR_LEVEL, MOUNT_HEALTH, JUMP_BAR, EXPERIENCE_BAR, ITEM_NAME, SLEEP_FADE, POTION_ICONS, DEBUG_TEXT, FPS_GRAPH,
    RECORD_OVERLAY((gui, g, pt, w, h) -> {
        Component message = gui.overlayMessage();
        if (message != null) g.m_280653_(gui.getFont(), message, w / 2, h - 68, 0xFFFFFFFF);
    }),
    TITLE_TEXT, SUBTITLES, SCOREBOARD, CHAT_PANEL, PLAYER_LIST;

    private final NamedGuiOverlay type;

    /**
     * Overlays built through this constructor draw nothing, unlike Forge, where each vanilla
     * overlay renders its own part of the HUD.
     */
    VanillaGuiOverlay() { this((gui, g, pt, w, h) -> { }); }

    VanillaGuiOverlay(IGuiOverlay overlay) { this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(java.util.Locale.ROOT)), overlay); }

    public ResourceLocation id() { return type.id(); }

    public NamedGuiOverlay type() { return type; }
}
