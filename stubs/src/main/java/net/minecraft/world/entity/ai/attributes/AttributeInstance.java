// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
