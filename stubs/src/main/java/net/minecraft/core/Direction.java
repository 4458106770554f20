// Stand-in for net.minecraft.core.Direction (skeleton; filled from the mod's calls).
package net.minecraft.core;

public enum Direction {
}
