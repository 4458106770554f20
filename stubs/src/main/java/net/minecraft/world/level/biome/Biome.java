// Stand-in for net.minecraft.world.level.biome.Biome: a biome (its natural spawn lists; no generation or climate).
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();

    public MobSpawnSettings m_47518_() { return mobSettings; } // getMobSettings
}
