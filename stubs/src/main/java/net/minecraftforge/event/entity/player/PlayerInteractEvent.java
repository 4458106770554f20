// Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent {
}
