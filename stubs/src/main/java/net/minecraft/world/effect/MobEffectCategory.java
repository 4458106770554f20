// Stand-in for net.minecraft.world.effect.MobEffectCategory (skeleton; filled from the mod's calls).
package net.minecraft.world.effect;

public enum MobEffectCategory {
}
