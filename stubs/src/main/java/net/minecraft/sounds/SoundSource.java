// Stand-in for net.minecraft.sounds.SoundSource: the sound categories.
package net.minecraft.sounds;

public enum SoundSource { WEATHER, BLOCKS, PLAYERS }
