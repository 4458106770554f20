// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
