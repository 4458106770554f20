// Stand-in for net.minecraft.world.entity.projectile.LargeFireball (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.projectile;

public class LargeFireball {
}
