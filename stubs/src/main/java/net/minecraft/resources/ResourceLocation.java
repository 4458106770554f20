// Stand-in for net.minecraft.resources.ResourceLocation (skeleton; filled from the mod's calls).
package net.minecraft.resources;

public class ResourceLocation {
}
