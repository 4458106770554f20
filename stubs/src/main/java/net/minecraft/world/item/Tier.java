// Stand-in for net.minecraft.world.item.Tier: a tool material (uses, speed, damage bonus, level, enchantability).
package net.minecraft.world.item;

public interface Tier {
    int m_6609_(); // getUses
    float m_6624_(); // getSpeed
    float m_6631_(); // getAttackDamageBonus
    int m_6604_(); // getLevel
    int m_6601_(); // getEnchantmentValue
}
