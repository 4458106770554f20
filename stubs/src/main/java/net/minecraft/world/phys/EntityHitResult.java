// Stand-in for net.minecraft.world.phys.EntityHitResult (skeleton; filled from the mod's calls).
package net.minecraft.world.phys;

public class EntityHitResult {
}
