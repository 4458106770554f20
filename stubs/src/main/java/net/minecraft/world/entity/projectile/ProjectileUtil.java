// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
