// Stand-in for net.minecraft.world.entity.monster.Enemy: marks hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {}
