package com.example.xianxia_cultivation.config;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Portuguese-to-English key migration of traits_and_talents.toml, then the spec reading it. */
class LegacyConfigMigrationTest {
    @TempDir
    Path dir;

    @AfterAll
    static void restoreDefaults() throws Exception {
        TalentsAndTraitsConfig.SPEC.load(Files.createTempDirectory("defaults").resolve("t.toml"));
    }

    @Test
    void legacyKeysAreRenamedKeepingValuesAndTheSpecReadsAndCorrectsThem() throws Exception {
        Path file = dir.resolve("traits_and_talents.toml");
        Files.writeString(file, String.join("\n",
                "[talents.comum]", "qiMultiplier = 3.3", "rollWeight = 777",
                "[talents.sagrado]", "qiMultiplier = 9.5",
                // Both spellings present: the English value wins, the legacy one is dropped.
                "[talents.espiritual]", "qiMultiplier = 1.1",
                "[talents.spiritual]", "qiMultiplier = 4.4",
                "[traits]", "astutoCriticalChanceMultiplier = 2.5",
                "filhoDosCeusBreakthroughChanceBonus = 0.2",
                "corpoTiranicoLowHealthThreshold = 7.0",
                "[traits.alma_devoradora]", "rollWeight = 9", "color = \"#123456\"",
                "[traits.coracao_implacavel]", "color = \"crimson\"", ""));

        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);

        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).sync().build()) {
            cfg.load();
            for (String old : new String[] {"talents.comum", "talents.sagrado", "talents.espiritual",
                    "traits.astutoCriticalChanceMultiplier", "traits.filhoDosCeusBreakthroughChanceBonus",
                    "traits.corpoTiranicoLowHealthThreshold", "traits.alma_devoradora", "traits.coracao_implacavel"}) {
                assertFalse(cfg.contains(old), old);
            }
            assertEquals(3.3, ((Number) cfg.get("talents.common.qiMultiplier")).doubleValue());
            assertEquals(777, ((Number) cfg.get("talents.common.rollWeight")).intValue());
            assertEquals(4.4, ((Number) cfg.get("talents.spiritual.qiMultiplier")).doubleValue());
            assertEquals(2.5, ((Number) cfg.get("traits.cunningCriticalChanceMultiplier")).doubleValue());
        }
        // A second run finds nothing to move and leaves the file as it is.
        String migrated = Files.readString(file);
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);
        assertEquals(migrated, Files.readString(file));

        TalentsAndTraitsConfig.SPEC.load(file);
        assertEquals(3.3, CultivationTalent.COMMON.getQiMultiplier());
        assertEquals(777, CultivationTalent.COMMON.getRollWeight());
        assertEquals(9.5, CultivationTalent.SACRED.getQiMultiplier());
        assertEquals(4.4, CultivationTalent.SPIRITUAL.getQiMultiplier());
        assertEquals(2.5, CultivationTrait.CUNNING.getCriticalChanceMultiplier());
        assertEquals(0.2, TalentsAndTraitsConfig.CHILD_OF_HEAVEN_BREAKTHROUGH_CHANCE_BONUS.get());
        assertEquals(9, CultivationTrait.DEVOURING_SOUL.getRollWeight());
        assertEquals(0xFF123456, CultivationTrait.DEVOURING_SOUL.getColor());
        // Out of its 0..1 range: corrected to the bound. Not a hex colour: back to the default.
        assertEquals(1.0, TalentsAndTraitsConfig.TYRANNICAL_BODY_LOW_HEALTH_THRESHOLD.get());
        assertEquals(0xFFE63946, CultivationTrait.RUTHLESS_HEART.getColor());
        // Untouched entries keep their defaults; unknown names fall back to mortal/disciplined.
        assertEquals(1.6, CultivationTalent.MORTAL.getQiMultiplier());
        assertEquals(1.6, TalentsAndTraitsConfig.talentMultiplier("no_such_talent"));
        assertEquals(2.0, TalentsAndTraitsConfig.traitQiMultiplier(null));
    }

    @Test
    void aMissingFileIsLeftMissing() {
        Path file = dir.resolve("absent.toml");
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);
        assertFalse(Files.exists(file));
    }
}
