/*
 * Builds the Forge spec for mob_spawns.toml, which tunes cultivator mobs in six TOML tables: a
 * periodic spawn fallback, group sizes, biome toggles, base and per-rank attributes, combat
 * timings and chances, and realm weights. Every value is declared in the single static block
 * between matching push and pop calls. SPEC is built only after the last pop, so every field is
 * set once the class has initialized. The integer helper passes its bounds through unchanged,
 * while the decimal helper applies one shared range.
 */
package com.example.xianxia_cultivation.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Spawning, attribute, combat and realm distribution tuning for cultivator mobs.
 */
public final class MobSpawnsConfig {

    /**
     * This must be declared before the static block, because static initializers run in textual
     * order. If it were placed after the block, the builder would still be null when the block
     * uses it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue FALLBACK_INTERVAL;
    public static final ForgeConfigSpec.IntValue SEARCH_RADIUS_MIN;
    public static final ForgeConfigSpec.IntValue SEARCH_RADIUS_MAX;
    public static final ForgeConfigSpec.IntValue MAX_NEARBY_CULTIVATORS;
    public static final ForgeConfigSpec.DoubleValue WANDERING_FALLBACK_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue ORTHODOX_FALLBACK_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue DEMONIC_FALLBACK_WEIGHT;

    public static final ForgeConfigSpec.IntValue WANDERING_GROUP_MAX;
    public static final ForgeConfigSpec.IntValue ORTHODOX_GROUP_MAX;
    public static final ForgeConfigSpec.IntValue DEMONIC_GROUP_MAX;

    public static final ForgeConfigSpec.BooleanValue WANDERING_DAY_ONLY;
    public static final ForgeConfigSpec.BooleanValue ORTHODOX_DAY_ONLY;
    public static final ForgeConfigSpec.BooleanValue ORTHODOX_PLAINS;
    public static final ForgeConfigSpec.BooleanValue ORTHODOX_MOUNTAINS;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_NETHER;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_CAVES;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_MOUNTAINS;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_SWAMPS;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_PLAINS_AT_NIGHT;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_VILLAGES;
    public static final ForgeConfigSpec.DoubleValue DEMONIC_VILLAGE_CHANCE;

    public static final ForgeConfigSpec.DoubleValue BASE_HEALTH;
    public static final ForgeConfigSpec.DoubleValue BASE_ATTACK;
    public static final ForgeConfigSpec.DoubleValue BASE_MOVEMENT_SPEED;
    public static final ForgeConfigSpec.DoubleValue FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue BASE_ARMOR;
    public static final ForgeConfigSpec.DoubleValue ATTACK_PER_POWER_RANK;
    public static final ForgeConfigSpec.DoubleValue MOVEMENT_SPEED_CAP;
    public static final ForgeConfigSpec.DoubleValue SCALED_MOVEMENT_BASE;
    public static final ForgeConfigSpec.DoubleValue MOVEMENT_PER_POWER_RANK;
    public static final ForgeConfigSpec.DoubleValue ARMOR_PER_REALM;
    public static final ForgeConfigSpec.DoubleValue ARMOR_PER_STAGE;

    public static final ForgeConfigSpec.DoubleValue FOUNDATION_ATTACK_BONUS;
    public static final ForgeConfigSpec.DoubleValue CORE_ATTACK_BONUS;
    public static final ForgeConfigSpec.DoubleValue NASCENT_ATTACK_BONUS;
    public static final ForgeConfigSpec.DoubleValue SOUL_ATTACK_BONUS;

    public static final ForgeConfigSpec.IntValue QI_FIST_DURATION;
    public static final ForgeConfigSpec.DoubleValue QI_FIST_ACTIVATION_CHANCE;
    public static final ForgeConfigSpec.IntValue SUPPRESSION_CHECK_INTERVAL;
    public static final ForgeConfigSpec.DoubleValue PURE_DRAGON_SPAWN_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_ACTIVATION_HEALTH_RATIO;
    public static final ForgeConfigSpec.DoubleValue PARTIAL_TRANSFORMATION_ACTIVATION_HEALTH_RATIO;
    public static final ForgeConfigSpec.IntValue COMBAT_POWER_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.BooleanValue DEMONIC_TARGET_NEUTRAL_CULTIVATORS;

    public static final ForgeConfigSpec.IntValue QI_CONDENSATION_REALM_WEIGHT;
    public static final ForgeConfigSpec.IntValue FOUNDATION_REALM_WEIGHT;
    public static final ForgeConfigSpec.IntValue CORE_REALM_WEIGHT;
    public static final ForgeConfigSpec.IntValue NASCENT_REALM_WEIGHT;
    public static final ForgeConfigSpec.IntValue SOUL_REALM_WEIGHT;

    public static final ForgeConfigSpec SPEC;

    static {
        // Each push opens a TOML table and the matching pop closes it. A missing pop would nest
        // every later key inside this table.
        BUILDER.push("naturalSpawnFallback");
        // 72,000 ticks is one hour at 20 ticks per second, and the default of 200 ticks is 10
        // seconds.
        FALLBACK_INTERVAL = integer("checkIntervalTicks", 200, 1, 72_000);
        SEARCH_RADIUS_MIN = integer("minimumSearchRadius", 20, 1, 256);
        SEARCH_RADIUS_MAX = integer("maximumSearchRadius", 40, 1, 256);
        // 0 is accepted here, unlike the other integer settings in this table.
        MAX_NEARBY_CULTIVATORS = integer("maximumNearbyCultivators", 12, 0, 256);
        // The defaults 0.60, 0.25 and 0.15 add up to 1.00. The decimal helper, however, only
        // bounds each weight to 0 through 1,000,000, so edited weights need not sum to 1.
        WANDERING_FALLBACK_WEIGHT = decimal("wanderingWeight", 0.60);
        ORTHODOX_FALLBACK_WEIGHT = decimal("orthodoxWeight", 0.25);
        DEMONIC_FALLBACK_WEIGHT = decimal("demonicWeight", 0.15);
        BUILDER.pop();

        BUILDER.push("groups");
        // Each group maximum is at least 1, so no faction's cap can be set to zero through this
        // spec.
        WANDERING_GROUP_MAX = integer("wanderingMaximum", 3, 1, 64);
        ORTHODOX_GROUP_MAX = integer("orthodoxMaximum", 6, 1, 64);
        DEMONIC_GROUP_MAX = integer("demonicMaximum", 6, 1, 64);
        BUILDER.pop();

        BUILDER.push("biomeRules");
        // define with a boolean default gives a BooleanValue with no range. Every biome rule here
        // defaults to true.
        WANDERING_DAY_ONLY = BUILDER.define("wanderingDayOnly", true);
        ORTHODOX_DAY_ONLY = BUILDER.define("orthodoxDayOnly", true);
        ORTHODOX_PLAINS = BUILDER.define("orthodoxInPlains", true);
        ORTHODOX_MOUNTAINS = BUILDER.define("orthodoxInMountains", true);
        DEMONIC_NETHER = BUILDER.define("demonicInNether", true);
        DEMONIC_CAVES = BUILDER.define("demonicInCaves", true);
        DEMONIC_MOUNTAINS = BUILDER.define("demonicInMountains", true);
        DEMONIC_SWAMPS = BUILDER.define("demonicInSwamps", true);
        DEMONIC_PLAINS_AT_NIGHT = BUILDER.define("demonicInPlainsAtNight", true);
        DEMONIC_VILLAGES = BUILDER.define("demonicInVillages", true);
        // This is a probability limited to 0.0 through 1.0, much narrower than the decimal
        // helper's range.
        DEMONIC_VILLAGE_CHANCE =
                BUILDER.defineInRange("demonicVillageChance", 0.08, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("attributes");
        // Every attribute goes through decimal, so none can be negative. For example, baseHealth
        // defaults to 26.0 with an upper limit of 1,000,000.
        BASE_HEALTH = decimal("baseHealth", 26.0);
        BASE_ATTACK = decimal("baseAttack", 4.0);
        BASE_MOVEMENT_SPEED = decimal("baseMovementSpeed", 0.25);
        FOLLOW_RANGE = decimal("followRange", 32.0);
        BASE_ARMOR = decimal("baseArmor", 2.0);
        ATTACK_PER_POWER_RANK = decimal("attackPerPowerRank", 0.55);
        MOVEMENT_SPEED_CAP = decimal("movementSpeedCap", 0.34);
        SCALED_MOVEMENT_BASE = decimal("scaledMovementBase", 0.24);
        MOVEMENT_PER_POWER_RANK = decimal("movementPerPowerRank", 0.003);
        ARMOR_PER_REALM = decimal("armorPerRealm", 3.0);
        ARMOR_PER_STAGE = decimal("armorPerStage", 0.35);
        FOUNDATION_ATTACK_BONUS = decimal("foundationAttackBonus", 3.0);
        CORE_ATTACK_BONUS = decimal("coreFormationAttackBonus", 6.0);
        NASCENT_ATTACK_BONUS = decimal("nascentSoulAttackBonus", 10.0);
        SOUL_ATTACK_BONUS = decimal("soulFormationAttackBonus", 15.0);
        BUILDER.pop();

        BUILDER.push("combat");
        // 80 ticks is 4 seconds at 20 ticks per second.
        QI_FIST_DURATION = integer("qiFistDurationTicks", 80, 1, 72_000);
        QI_FIST_ACTIVATION_CHANCE =
                BUILDER.defineInRange("qiFistAttackActivationChance", 0.25, 0.0, 1.0);
        // The default of 20 ticks is one second.
        SUPPRESSION_CHECK_INTERVAL = integer("suppressionCheckIntervalTicks", 20, 1, 72_000);
        PURE_DRAGON_SPAWN_CHANCE =
                BUILDER.defineInRange("pureDragonSpawnChance", 0.10, 0.0, 1.0);
        // Both health ratios are fractions from 0.0 to 1.0, with defaults of 0.50 and 0.35.
        CONSTITUTION_ACTIVATION_HEALTH_RATIO = BUILDER.defineInRange(
                "constitutionActivationHealthRatio", 0.50, 0.0, 1.0);
        PARTIAL_TRANSFORMATION_ACTIVATION_HEALTH_RATIO = BUILDER.defineInRange(
                "partialTransformationActivationHealthRatio", 0.35, 0.0, 1.0);
        // The lower bound is 0 here, while every other tick setting in this file starts at 1.
        COMBAT_POWER_COOLDOWN_TICKS =
                integer("combatPowerCooldownTicks", 100, 0, 72_000);
        DEMONIC_TARGET_NEUTRAL_CULTIVATORS =
                BUILDER.define("demonicTargetsNeutralCultivators", true);
        BUILDER.pop();

        BUILDER.push("realmDistribution");
        // The defaults 48, 26, 16, 8 and 2 total 100, so Qi Condensation holds 48 of every 100
        // weight units. Any weight may be 0, and nothing forces the set to a fixed total.
        QI_CONDENSATION_REALM_WEIGHT = integer("qiCondensationWeight", 48, 0, 1_000_000);
        FOUNDATION_REALM_WEIGHT = integer("foundationWeight", 26, 0, 1_000_000);
        CORE_REALM_WEIGHT = integer("coreFormationWeight", 16, 0, 1_000_000);
        NASCENT_REALM_WEIGHT = integer("nascentSoulWeight", 8, 0, 1_000_000);
        SOUL_REALM_WEIGHT = integer("soulFormationWeight", 2, 0, 1_000_000);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private MobSpawnsConfig() {
    }

    /**
     * Forwards to defineInRange unchanged and only shortens the int declarations.
     */
    private static ForgeConfigSpec.IntValue integer(String name, int defaultValue, int min, int max) {
        return BUILDER.defineInRange(name, defaultValue, min, max);
    }

    /**
     * Fixes every decimal to 0.0 through 1,000,000.0, so a value built here can be zero but never
     * negative.
     */
    private static ForgeConfigSpec.DoubleValue decimal(String name, double defaultValue) {
        return BUILDER.defineInRange(name, defaultValue, 0.0, 1_000_000.0);
    }
}
