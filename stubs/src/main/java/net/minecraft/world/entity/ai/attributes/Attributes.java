// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
