// Stand-in for net.minecraft.sounds.SoundSource (skeleton; filled from the mod's calls).
package net.minecraft.sounds;

public enum SoundSource {
}
