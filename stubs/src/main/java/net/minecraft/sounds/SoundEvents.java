// Stand-in for net.minecraft.sounds.SoundEvents (skeleton; filled from the mod's calls).
package net.minecraft.sounds;

public class SoundEvents {
}
