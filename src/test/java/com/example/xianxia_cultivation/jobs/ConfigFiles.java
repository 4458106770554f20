package com.example.xianxia_cultivation.jobs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Edits the run folder's config files as a player does between two starts (a restart() follows). */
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
}
