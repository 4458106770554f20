// Stand-in for net.minecraft.world.level.biome.Biome: a biome (temperature and natural spawn lists; no generation).
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();

    public Biome(float temperature) { this.temperature = temperature; }

    public MobSpawnSettings m_47518_() { return mobSettings; } // getMobSettings
    public float m_47554_() { return temperature; } // getBaseTemperature
}
