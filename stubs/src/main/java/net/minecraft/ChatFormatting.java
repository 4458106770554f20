// Stand-in for net.minecraft.ChatFormatting (skeleton; filled from the mod's calls).
package net.minecraft;

public enum ChatFormatting {
}
