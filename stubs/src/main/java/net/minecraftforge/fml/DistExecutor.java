// Stand-in for net.minecraftforge.fml.DistExecutor (skeleton; filled from the mod's calls).
package net.minecraftforge.fml;

public class DistExecutor {
}
