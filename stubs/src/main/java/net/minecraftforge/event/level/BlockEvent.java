// Stand-in for net.minecraftforge.event.level.BlockEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.level;

public class BlockEvent {
}
