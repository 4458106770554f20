// Stand-in for net.minecraft.tags.DamageTypeTags (skeleton; filled from the mod's calls).
package net.minecraft.tags;

public class DamageTypeTags {
}
