// Stand-in for net.minecraft.stats.Stats (skeleton; filled from the mod's calls).
package net.minecraft.stats;

public class Stats {
}
