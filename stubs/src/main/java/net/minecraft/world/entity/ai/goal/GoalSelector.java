// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector: runs goals by priority with control-flag locks, as vanilla.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); } // addGoal

    /** Stops goals that cannot continue, starts usable ones whose flags are free (or held by a lower priority), ticks the running ones. */
    public void m_25373_() { // tick
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_()) continue;
            boolean free = w.m_7684_().stream().allMatch(f -> lockedFlags.getOrDefault(f, NO_GOAL).m_25625_(w));
            if (free && w.m_8036_()) {
                for (Goal.Flag f : w.m_7684_()) {
                    WrappedGoal old = lockedFlags.getOrDefault(f, NO_GOAL);
                    old.m_8041_();
                    lockedFlags.put(f, w);
                }
                w.m_8056_();
            }
        }
        for (WrappedGoal w : availableGoals) if (w.m_7620_()) w.m_8037_();
    }

    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean m_8036_() { return false; }
    }) {
        @Override public boolean m_7620_() { return false; }
    };
}
