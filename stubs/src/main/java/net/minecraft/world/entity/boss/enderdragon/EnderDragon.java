// Stand-in for net.minecraft.world.entity.boss.enderdragon.EnderDragon (skeleton; filled from the mod's calls).
package net.minecraft.world.entity.boss.enderdragon;

public class EnderDragon {
}
