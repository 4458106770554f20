// Stand-in for net.minecraft.world.InteractionHand (skeleton; filled from the mod's calls).
package net.minecraft.world;

public enum InteractionHand {
}
