// Stand-in for net.minecraft.world.entity.monster.piglin.PiglinBrute (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.monster.piglin;

public class PiglinBrute {
}
