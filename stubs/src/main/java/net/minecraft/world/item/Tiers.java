// Stand-in for net.minecraft.world.item.Tiers: the vanilla tool tiers with their vanilla values.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(59, 0.0F), STONE(131, 1.0F), IRON(250, 2.0F), DIAMOND(1561, 3.0F), GOLD(32, 0.0F), NETHERITE(2031, 4.0F);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) { this.uses = uses; this.damage = damage; }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6631_() { return damage; }
}
