// Stand-in for net.minecraft.world.entity.EquipmentSlot (skeleton; filled from the mod's calls).
package net.minecraft.world.entity;

public enum EquipmentSlot {
}
