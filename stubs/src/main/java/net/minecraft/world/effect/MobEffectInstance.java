// Stand-in for net.minecraft.world.effect.MobEffectInstance (skeleton; filled from the mod's calls).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
