// Stand-in for net.minecraft.util.FormattedCharSequence (skeleton; filled from the mod's calls).
package net.minecraft.util;

public interface FormattedCharSequence {
}
