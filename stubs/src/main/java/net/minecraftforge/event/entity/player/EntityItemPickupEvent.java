// Stand-in for net.minecraftforge.event.entity.player.EntityItemPickupEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity.player;

public class EntityItemPickupEvent {
}
