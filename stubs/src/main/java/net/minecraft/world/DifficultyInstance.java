// Stand-in for net.minecraft.world.DifficultyInstance: the local difficulty at a place (passed to finalizeSpawn; not modelled).
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {}
}
