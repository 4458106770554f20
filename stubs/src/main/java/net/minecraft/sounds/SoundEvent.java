// Stand-in for net.minecraft.sounds.SoundEvent (skeleton; filled from the mod's calls).
package net.minecraft.sounds;

public class SoundEvent {
}
