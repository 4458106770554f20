/*
 * Creates the cultivatorasc_configs folder under the game's config directory, renames old keys in
 * traits_and_talents.toml, then registers six common config specs whose files sit in that folder.
 * register is the single entry point and runs these steps in that order, so the renamed keys are
 * already on disk when Forge later reads the registered files.
 */
package com.example.xianxia_cultivation.config;

import com.example.xianxia_cultivation.XianxiaCultivation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Registers the mod's common config files inside a shared config directory,
 * migrating legacy keys before the files are loaded.
 */
public final class ConfigManager {

    /**
     * One folder name feeds the directory creation, the migration path and every registered file
     * name, so changing it here moves all of them together.
     */
    public static final String CONFIG_DIRECTORY = "cultivatorasc_configs";

    private ConfigManager() {
    }

    public static void register() {
        ensureConfigDirectory();
        LegacyConfigMigrator.migrateTalentAndTraitKeys(
                FMLPaths.CONFIGDIR.get().resolve(CONFIG_DIRECTORY).resolve("traits_and_talents.toml"));

        ModLoadingContext context = ModLoadingContext.get();
        // Registered names are relative to the config directory, so this resolves to the same file
        // the migrator has just edited.
        context.registerConfig(ModConfig.Type.COMMON, TalentsAndTraitsConfig.SPEC,
                CONFIG_DIRECTORY + "/traits_and_talents.toml");
        context.registerConfig(ModConfig.Type.COMMON, PillsAndAlchemyConfig.SPEC,
                CONFIG_DIRECTORY + "/pills_and_alchemy.toml");
        context.registerConfig(ModConfig.Type.COMMON, PlayerAttributesConfig.SPEC,
                CONFIG_DIRECTORY + "/player_attributes.toml");
        context.registerConfig(ModConfig.Type.COMMON, MobSpawnsConfig.SPEC,
                CONFIG_DIRECTORY + "/mob_spawns.toml");
        context.registerConfig(ModConfig.Type.COMMON, ProgressionConfig.SPEC,
                CONFIG_DIRECTORY + "/progression.toml");
        context.registerConfig(ModConfig.Type.COMMON, KarmaConfig.SPEC,
                CONFIG_DIRECTORY + "/karma.toml");
    }

    private static void ensureConfigDirectory() {
        Path configDirectory = FMLPaths.CONFIGDIR.get().resolve(CONFIG_DIRECTORY);
        try {
            // createDirectories also succeeds when the folder already exists. A failure is
            // rethrown unchecked, which stops loading instead of going on with nowhere to keep the
            // files.
            Files.createDirectories(configDirectory);
        } catch (IOException exception) {
            throw new IllegalStateException(
                    "Unable to create the Cultivator Ascension config directory: " + configDirectory,
                    exception);
        }
        XianxiaCultivation.LOGGER.info(
                "Cultivator Ascension configs are stored in {}", configDirectory);
    }
}
