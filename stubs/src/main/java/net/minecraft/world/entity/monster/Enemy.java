// Stand-in for net.minecraft.world.entity.monster.Enemy (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
