// Stand-in for net.minecraftforge.event.ItemAttributeModifierEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event;

public class ItemAttributeModifierEvent {
}
