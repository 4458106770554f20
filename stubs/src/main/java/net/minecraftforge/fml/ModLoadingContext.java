// Stand-in for net.minecraftforge.fml.ModLoadingContext: keeps the configs the mod registers, for the launcher to load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Unlike Forge, the mod id is a settable field; configs just collect in a list.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "xianxia_cultivation";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public String getActiveNamespace() {
        return activeModId;
    }

    public void setActiveModId(String modId) {
        activeModId = modId;
    }
}
