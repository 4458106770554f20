// Stand-in for net.minecraftforge.items.SlotItemHandler (skeleton; filled from the mod's calls).
package net.minecraftforge.items;

public class SlotItemHandler {
}
