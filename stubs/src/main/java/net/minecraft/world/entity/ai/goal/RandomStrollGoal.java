// Stand-in for net.minecraft.world.entity.ai.goal.RandomStrollGoal (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.ai.goal;

public class RandomStrollGoal {
}
