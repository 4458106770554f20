/*
 * Character traits that read their Qi, damage, health and defense multipliers, roll weight and
 * colour from TalentsAndTraitsConfig, keyed by constant name. Each trait also carries a fixed
 * lowercase command name used for command parsing. Two lookups turn text into a trait:
 * byCommandName returns null when nothing matches, while byName adds more aliases and falls back
 * to DISCIPLINED, so it never returns null.
 */
package com.example.xianxia_cultivation.capability;

import com.example.xianxia_cultivation.config.TalentsAndTraitsConfig;

import java.util.Locale;

public enum CultivationTrait {
    AMBITIOUS("ambitious"),

    DISCIPLINED("disciplined"),

    CELESTIAL_PRIDE("celestial_pride"),

    CUNNING("cunning"),

    RUTHLESS_HEART("ruthless_heart"),

    TYRANNICAL_BODY("tyrannical_body"),

    CHILD_OF_HEAVEN("child_of_heaven"),

    DEVOURING_SOUL("devouring_soul");

    /**
     * Lowercase token matched by byCommandName and listed by commandNames. For every constant it
     * differs from the constant name only in case.
     */
    private final String commandName;

    CultivationTrait(String commandName) {
        this.commandName = commandName;
    }

    public double getQiMultiplier() {
        return TalentsAndTraitsConfig.traitQiMultiplier(this.name());
    }

    public double getDamageMultiplier() {
        return TalentsAndTraitsConfig.traitDamageMultiplier(this.name());
    }

    public double getMaxHealthMultiplier() {
        return TalentsAndTraitsConfig.traitHealthMultiplier(this.name());
    }

    public double getDefenseMultiplier() {
        return TalentsAndTraitsConfig.traitDefenseMultiplier(this.name());
    }

    /**
     * Returns 1.0 for every trait, so no trait changes realm health scaling.
     */
    public double getRealmHealthMultiplier() {
        return 1.0;
    }

    public String getCommandName() {
        return commandName;
    }

    public int getRollWeight() {
        return TalentsAndTraitsConfig.traitWeight(this.name());
    }

    public int getColor() {
        return TalentsAndTraitsConfig.traitColor(this.name());
    }

    public double getCriticalChanceMultiplier() {
        // Only CUNNING reads a configured crit multiplier. Every other trait leaves critical
        // chance unchanged at 1.0.
        return this == CUNNING ? TalentsAndTraitsConfig.CUNNING_CRITICAL_CHANCE_MULTIPLIER.get() : 1.0;
    }

    public String getTranslationKey() {
        return "cultivation.trait." + this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Builds a new array in declaration order on each call.
     */
    public static String[] commandNames() {
        CultivationTrait[] values = values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].getCommandName();
        }
        return names;
    }

    /**
     * Lowercases the input but does not trim it, then checks exact command names, then a few
     * shorter aliases. Anything else, including null or blank input, returns null.
     */
    public static CultivationTrait byCommandName(String name) {
        if (name == null || name.isBlank()) return null;
        String normalized = name.toLowerCase(Locale.ROOT);
        for (CultivationTrait trait : values()) {
            if (trait.commandName.equals(normalized)) {
                return trait;
            }
        }
        return switch (normalized) {
            case "arrogant" -> CELESTIAL_PRIDE;
            case "ruthless" -> RUTHLESS_HEART;
            case "tyrannical" -> TYRANNICAL_BODY;
            case "heavens_child", "child_of_heavens" -> CHILD_OF_HEAVEN;
            case "devouring" -> DEVOURING_SOUL;
            default -> null;
        };
    }

    /**
     * Tries byCommandName first, then trimmed upper-case aliases including the digit codes 1 to 3,
     * then the constant name. Example: "Astuto" matches no command name, becomes "ASTUTO" and maps
     * to CUNNING. Unknown text yields DISCIPLINED.
     */
    public static CultivationTrait byName(String name) {
        if (name == null || name.isBlank()) return DISCIPLINED;
        CultivationTrait commandTrait = byCommandName(name);
        if (commandTrait != null) return commandTrait;
        return switch (name.trim().toUpperCase(Locale.ROOT)) {
            case "COMPATIBILITY", "1" -> DISCIPLINED;
            case "2" -> CUNNING;
            case "3" -> RUTHLESS_HEART;
            case "AMBICIOSO" -> AMBITIOUS;
            case "DISCIPLINADO" -> DISCIPLINED;
            case "ORGULHO_CELESTIAL", "ARROGANTE" -> CELESTIAL_PRIDE;
            case "ASTUTO" -> CUNNING;
            case "CORACAO_IMPLACAVEL", "IMPLACAVEL" -> RUTHLESS_HEART;
            case "CORPO_TIRANICO" -> TYRANNICAL_BODY;
            case "FILHO_DOS_CEUS" -> CHILD_OF_HEAVEN;
            case "ALMA_DEVORADORA" -> DEVOURING_SOUL;
            default -> {
                try {
                    yield CultivationTrait.valueOf(name.trim().toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException ignored) {
                    yield DISCIPLINED;
                }
            }
        };
    }
}
