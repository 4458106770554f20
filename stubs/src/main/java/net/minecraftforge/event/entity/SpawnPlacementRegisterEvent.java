// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity;

public class SpawnPlacementRegisterEvent {
}
