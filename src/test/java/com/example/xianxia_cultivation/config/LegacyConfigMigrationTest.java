package com.example.xianxia_cultivation.config;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** traits_and_talents.toml: the Portuguese keys moved to English, then read and corrected by the spec. */
class LegacyConfigMigrationTest extends TestWorld {

    @AfterAll
    static void restore() throws Exception {
        defaults();
    }

    @Test
    void legacyKeysAreRenamedKeepingValuesAndTheSpecReadsAndCorrectsThem() throws Exception {
        Path file = Files.createTempDirectory("cfg").resolve("traits_and_talents.toml");
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file); // absent: nothing to do
        assertFalse(Files.exists(file));
        Files.writeString(file, String.join("\n",
                "[talents.comum]", "qiMultiplier = 3.3", "rollWeight = 777",
                "[talents.sagrado]", "qiMultiplier = 9.5",
                "[talents.espiritual]", "qiMultiplier = 1.1", // both spellings: the English one wins
                "[talents.spiritual]", "qiMultiplier = 4.4",
                "[traits]", "astutoCriticalChanceMultiplier = 2.5", "filhoDosCeusBreakthroughChanceBonus = 0.2",
                "corpoTiranicoLowHealthThreshold = 7.0",
                "[traits.alma_devoradora]", "rollWeight = 9", "color = \"#123456\"",
                "[traits.coracao_implacavel]", "color = \"crimson\"", ""));

        LegacyConfigMigrator.migrateTalentAndTraitKeys(file);
        String migrated = Files.readString(file);
        for (String old : new String[] {"comum", "sagrado", "espiritual", "astuto", "filhoDosCeus", "corpoTiranico",
                "alma_devoradora", "coracao_implacavel"}) {
            assertFalse(migrated.contains(old), old);
        }
        LegacyConfigMigrator.migrateTalentAndTraitKeys(file); // a second run leaves the file alone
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
        assertEquals(1.6, TalentsAndTraitsConfig.talentMultiplier("no_such_talent")); // falls back to mortal
    }
}
