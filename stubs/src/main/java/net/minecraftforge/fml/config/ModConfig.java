// Stand-in for net.minecraftforge.fml.config.ModConfig (skeleton; filled from the mod's calls).
package net.minecraftforge.fml.config;

public class ModConfig {
}
