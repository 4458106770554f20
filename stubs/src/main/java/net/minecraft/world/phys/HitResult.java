// Stand-in for net.minecraft.world.phys.HitResult (skeleton; filled from the mod's calls).
package net.minecraft.world.phys;

public class HitResult {
}
