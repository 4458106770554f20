// Stand-in for net.minecraft.world.entity.animal.IronGolem (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.animal;

public class IronGolem {
}
