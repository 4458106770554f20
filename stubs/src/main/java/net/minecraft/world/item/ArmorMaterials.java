// Stand-in for net.minecraft.world.item.ArmorMaterials: the vanilla armour materials with their vanilla values.
package net.minecraft.world.item;

/**
 * The durability multipliers, defense per piece, toughness and knockback resistance match vanilla,
 * but vanilla's materials also carry a name, enchantment value, equip sound and repair ingredient,
 * none of which this stub keeps.
 */
public enum ArmorMaterials implements ArmorMaterial {
    LEATHER(5, new int[]{1, 2, 3, 1}, 0.0F, 0.0F),
    CHAIN(15, new int[]{1, 4, 5, 2}, 0.0F, 0.0F),
    IRON(15, new int[]{2, 5, 6, 2}, 0.0F, 0.0F),
    GOLD(7, new int[]{1, 3, 5, 2}, 0.0F, 0.0F),
    DIAMOND(33, new int[]{3, 6, 8, 3}, 2.0F, 0.0F),
    TURTLE(25, new int[]{2, 5, 6, 2}, 0.0F, 0.0F),
    NETHERITE(37, new int[]{3, 6, 8, 3}, 3.0F, 0.1F);

    private static final int[] HEALTH_PER_TYPE = {13, 15, 16, 11}; // boots, leggings, chestplate, helmet
    private final int durabilityMultiplier;
    private final int[] protection; // boots, leggings, chestplate, helmet
    private final float toughness, knockbackResistance;

    ArmorMaterials(int durabilityMultiplier, int[] protection, float toughness, float knockbackResistance) {
        this.durabilityMultiplier = durabilityMultiplier; this.protection = protection;
        this.toughness = toughness; this.knockbackResistance = knockbackResistance;
    }

    private static int idx(ArmorItem.Type t) { return switch (t) { case BOOTS -> 0; case LEGGINGS -> 1; case CHESTPLATE -> 2; case HELMET -> 3; }; }
    @Override public int m_266425_(ArmorItem.Type t) { return HEALTH_PER_TYPE[idx(t)] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type t) { return protection[idx(t)]; }
    @Override public float m_6651_() { return toughness; }
    @Override public float m_6649_() { return knockbackResistance; }
}
