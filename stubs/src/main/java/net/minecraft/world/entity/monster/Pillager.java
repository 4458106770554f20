// Stand-in for net.minecraft.world.entity.monster.Pillager (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.monster;

public class Pillager {
}
