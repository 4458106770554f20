// Stand-in for net.minecraftforge.items.ItemStackHandler (skeleton; filled from the mod's calls).
package net.minecraftforge.items;

public class ItemStackHandler {
}
