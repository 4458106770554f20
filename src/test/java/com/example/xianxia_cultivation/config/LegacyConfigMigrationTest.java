/*
 * Writes a traits_and_talents.toml that holds the same setting under a legacy table and an English
 * table. It runs the migrator on the file and parses the result with the TOML parser. The English
 * value 4.4 must survive and the legacy table must be gone. A second run must leave the file text
 * unchanged, character for character.
 */
package com.example.xianxia_cultivation.config;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** traits_and_talents.toml holding a key under both its Portuguese and its English name. */
class LegacyConfigMigrationTest {

    @Test
    void theEnglishValueWinsAndASecondRunChangesNothing(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("traits_and_talents.toml");
        Files.writeString(file, "[talents.espiritual]\nqiMultiplier = 1.1\n[talents.spiritual]\nqiMultiplier = 4.4\n");
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);
        String migrated = Files.readString(file);
        Config toml = new TomlParser().parse(migrated);
        // The migrated text serves as the assertion message, so a failure prints the whole
        // rewritten file.
        assertEquals(4.4, toml.<Number>get("talents.spiritual.qiMultiplier").doubleValue(), migrated);
        assertFalse(toml.contains("talents.espiritual"), migrated);
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);
        assertEquals(migrated, Files.readString(file));
    }
}
