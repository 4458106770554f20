// Stand-in for net.minecraftforge.event.entity.player.ItemTooltipEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent {
}
