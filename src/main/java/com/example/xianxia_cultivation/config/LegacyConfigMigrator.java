/*
 * Renames old talent and trait entries in traits_and_talents.toml to their English keys, in place,
 * before Forge reads that file. A fixed table of old-to-new dotted paths drives one pass over the
 * loaded file. The file is saved and a log line is written only when at least one old key was
 * found.
 */
package com.example.xianxia_cultivation.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.example.xianxia_cultivation.XianxiaCultivation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Preserves prior user tuning when equivalent config entries moved to English keys.
 */
final class LegacyConfigMigrator {

    /**
     * Each pair holds an old and a new dotted path. NightConfig splits string paths at the dots,
     * so talents.comum names the comum key inside the talents table.
     */
    private static final List<PathMove> TALENT_AND_TRAIT_PATHS = List.of(
            talent("rudimentar", "rudimentary"),
            talent("comum", "common"),
            talent("espiritual", "spiritual"),
            talent("sagrado", "sacred"),
            talent("divino", "divine"),
            trait("ambicioso", "ambitious"),
            trait("disciplinado", "disciplined"),
            trait("orgulho_celestial", "celestial_pride"),
            trait("astuto", "cunning"),
            trait("coracao_implacavel", "ruthless_heart"),
            trait("corpo_tiranico", "tyrannical_body"),
            trait("filho_dos_ceus", "child_of_heaven"),
            trait("alma_devoradora", "devouring_soul"),
            new PathMove("traits.astutoCriticalChanceMultiplier", "traits.cunningCriticalChanceMultiplier"),
            new PathMove("traits.orgulhoCelestialLowerRealmDamageMultiplier",
                    "traits.celestialPrideLowerRealmDamageMultiplier"),
            new PathMove("traits.astutoFirstHitDamageMultiplier", "traits.cunningFirstHitDamageMultiplier"),
            new PathMove("traits.astutoRepeatedMeleeDamageMultiplier", "traits.cunningRepeatedMeleeDamageMultiplier"),
            new PathMove("traits.coracaoImplacavelMissingHealthMaxBonus", "traits.ruthlessHeartMissingHealthMaxBonus"),
            new PathMove("traits.corpoTiranicoLowHealthThreshold", "traits.tyrannicalBodyLowHealthThreshold"),
            new PathMove("traits.corpoTiranicoDamageTakenMultiplier", "traits.tyrannicalBodyDamageTakenMultiplier"),
            new PathMove("traits.almaDevoradoraMaxHealthRestore", "traits.devouringSoulMaxHealthRestore"),
            new PathMove("traits.almaDevoradoraMaxQiRestore", "traits.devouringSoulMaxQiRestore"),
            new PathMove("traits.filhoDosCeusBreakthroughChanceBonus",
                    "traits.childOfHeavenBreakthroughChanceBonus"));

    private LegacyConfigMigrator() {
    }

    static void migrateTalentAndTraitKeys(Path path) {
        // With no file yet there is nothing to rename, and the method returns without creating
        // one.
        if (!Files.isRegularFile(path)) {
            return;
        }

        boolean changed = false;
        // sync() makes load and save run on this thread, so the file is fully written before
        // try-with-resources closes the config.
        try (CommentedFileConfig config = CommentedFileConfig.builder(path).sync().build()) {
            config.load();
            for (PathMove move : TALENT_AND_TRAIT_PATHS) {
                if (!config.contains(move.oldPath())) {
                    continue;
                }
                // A new key that is already present wins. For example, talents.comum = 3 with no
                // talents.common becomes talents.common = 3. If talents.common = 7 is already set,
                // the file keeps 7 and the 3 is dropped.
                if (!config.contains(move.newPath())) {
                    config.set(move.newPath(), config.get(move.oldPath()));
                }
                // The old key is removed in both cases, so changed is set even when no value was
                // copied.
                config.remove(move.oldPath());
                changed = true;
            }
            // Saving only on a change leaves an already migrated file untouched on later launches.
            if (changed) {
                config.save();
            }
        } catch (RuntimeException exception) {
            throw new IllegalStateException(
                    "Unable to migrate legacy talent and trait config keys: " + path, exception);
        }

        if (changed) {
            XianxiaCultivation.LOGGER.info(
                    "Migrated legacy talent and trait config keys to English in {}", path);
        }
    }

    private static PathMove talent(String oldName, String newName) {
        // For example, talent("divino", "divine") yields a move from talents.divino to
        // talents.divine.
        return new PathMove("talents." + oldName, "talents." + newName);
    }

    private static PathMove trait(String oldName, String newName) {
        return new PathMove("traits." + oldName, "traits." + newName);
    }

    private record PathMove(String oldPath, String newPath) {
    }
}
