// Stand-in for net.minecraft.world.entity.MobCategory: spawn categories with their caps.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster", 70, false, false, 128), CREATURE("creature", 10, true, true, 128), AMBIENT("ambient", 15, true, false, 128),
    AXOLOTLS("axolotls", 5, true, false, 128), UNDERGROUND_WATER_CREATURE("underground_water_creature", 5, true, false, 128),
    WATER_CREATURE("water_creature", 5, true, false, 128), WATER_AMBIENT("water_ambient", 20, true, false, 64), MISC("misc", -1, true, true, 128);

    private final String name;
    private final int max, despawnDistance;
    private final boolean isFriendly, isPersistent;

    MobCategory(String name, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        this.name = name; this.max = max; this.isFriendly = isFriendly; this.isPersistent = isPersistent; this.despawnDistance = despawnDistance;
    }
    public String getName() { return name; }
}
