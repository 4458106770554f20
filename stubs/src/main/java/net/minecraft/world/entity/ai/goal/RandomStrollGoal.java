// Stand-in for net.minecraft.world.entity.ai.goal.RandomStrollGoal: never starts (wandering needs pathfinding, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this(mob, speedModifier, 120); }
    /**
     * Speed and interval are ignored, unlike in vanilla.
     */
    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() { return false; }
}
