// Stand-in for net.minecraft.world.phys.Vec3 (skeleton; filled from the mod's calls).
package net.minecraft.world.phys;

public class Vec3 {
}
