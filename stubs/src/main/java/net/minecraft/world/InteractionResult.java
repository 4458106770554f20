// Stand-in for net.minecraft.world.InteractionResult (skeleton; filled from the mod's calls).
package net.minecraft.world;

public enum InteractionResult {
}
