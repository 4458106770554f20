// Stand-in for net.minecraft.world.entity.EquipmentSlot: hand and armour slots with their indices.
package net.minecraft.world.entity;

/**
 * Lacks the real enum's filter-flag index and its byName lookup.
 */
public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"), OFFHAND(Type.HAND, 1, "offhand"), FEET(Type.ARMOR, 0, "feet"),
    LEGS(Type.ARMOR, 1, "legs"), CHEST(Type.ARMOR, 2, "chest"), HEAD(Type.ARMOR, 3, "head");

    private final Type type;
    private final int index;
    private final String name;

    EquipmentSlot(Type type, int index, String name) { this.type = type; this.index = index; this.name = name; }

    public Type m_20743_() { return type; } // getType
    public int m_20749_() { return index; } // getIndex
    public String m_20751_() { return name; } // getName

    public enum Type { HAND, ARMOR }
}
