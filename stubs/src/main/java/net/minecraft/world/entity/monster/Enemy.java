// Stand-in for net.minecraft.world.entity.monster.Enemy: marks hostile entities.
package net.minecraft.world.entity.monster;

public interface Enemy {
    int XP_REWARD_NONE = 0, XP_REWARD_SMALL = 3, XP_REWARD_MEDIUM = 5, XP_REWARD_LARGE = 10, XP_REWARD_HUGE = 20, XP_REWARD_BOSS = 50;
}
