// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
