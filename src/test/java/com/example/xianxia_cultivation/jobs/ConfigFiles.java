package com.example.xianxia_cultivation.jobs;

import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Edits the run folder's config files as a player does between two starts (a restart() follows), or sets values as if the toml said so. */
final class ConfigFiles {
    private ConfigFiles() {
    }

    /** Sets `key = value` in config/cultivatorasc_configs/<file>.toml. */
    static void set(Path runDir, String file, String key, Object value) throws IOException {
        Path path = runDir.resolve("config/cultivatorasc_configs/" + file + ".toml");
        String text = Files.readString(path);
        String edited = text.replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value);
        if (edited.equals(text) && !text.contains(key + " = " + value)) throw new IllegalArgumentException(key + " not in " + file);
        Files.writeString(path, edited);
    }

    /** Cultivator mobs all spawn in Qi Condensation, so a strong player kills them in one blow. */
    static void qiCondensationCultivatorsOnly(Path runDir) throws IOException {
        for (String weight : new String[]{"foundationWeight", "coreFormationWeight", "nascentSoulWeight", "soulFormationWeight"}) {
            set(runDir, "mob_spawns", weight, 0);
        }
    }

    /** As if mob_spawns.toml gave cultivator mobs no attack (base, per power rank and realm bonuses 0): their retaliation can't kill the player. */
    static void harmlessCultivators() {
        for (var attack : new net.minecraftforge.common.ForgeConfigSpec.DoubleValue[]{MobSpawnsConfig.BASE_ATTACK, MobSpawnsConfig.ATTACK_PER_POWER_RANK,
                MobSpawnsConfig.FOUNDATION_ATTACK_BONUS, MobSpawnsConfig.CORE_ATTACK_BONUS, MobSpawnsConfig.NASCENT_ATTACK_BONUS, MobSpawnsConfig.SOUL_ATTACK_BONUS}) {
            attack.set(0.0);
        }
    }
}
