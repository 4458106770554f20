/*
 * Builds the Forge spec for karma.toml in three TOML tables: a karma floor and ceiling, the karma
 * levels at which orthodox and demonic mobs turn hostile, and the karma amounts tied to cultivator
 * kills.
 */
package com.example.xianxia_cultivation.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Karma limits, mob hostility thresholds and karma changes on cultivator kills.
 */
public final class KarmaConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue MINIMUM_KARMA;
    public static final ForgeConfigSpec.IntValue MAXIMUM_KARMA;
    public static final ForgeConfigSpec.IntValue ORTHODOX_HOSTILE_THRESHOLD;
    public static final ForgeConfigSpec.IntValue DEMONIC_HOSTILE_THRESHOLD;
    public static final ForgeConfigSpec.IntValue DEMONIC_CULTIVATOR_KILL_REWARD;
    public static final ForgeConfigSpec.IntValue ORTHODOX_CULTIVATOR_KILL_PENALTY;
    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("limits");
        // The ranges hold the floor at or below 0 and the ceiling at or above 0, so 0 always lies
        // between them.
        MINIMUM_KARMA = BUILDER.defineInRange("minimumKarma", -1000, -1_000_000, 0);
        MAXIMUM_KARMA = BUILDER.defineInRange("maximumKarma", 1000, 0, 1_000_000);
        BUILDER.pop();

        BUILDER.push("mobHostility");
        // The orthodox threshold can only be negative and the demonic one only positive, so they
        // never meet. With the defaults of -25 and 25, karma from -24 through 24 is past neither.
        ORTHODOX_HOSTILE_THRESHOLD = BUILDER.defineInRange("orthodoxHostileAtOrBelow", -25, -1_000_000, -1);
        DEMONIC_HOSTILE_THRESHOLD = BUILDER.defineInRange("demonicHostileAtOrAbove", 25, 1, 1_000_000);
        BUILDER.pop();

        BUILDER.push("killChanges");
        DEMONIC_CULTIVATOR_KILL_REWARD = BUILDER.defineInRange("demonicCultivatorKillReward", 10, 0, 1_000_000);
        ORTHODOX_CULTIVATOR_KILL_PENALTY = BUILDER.defineInRange("orthodoxCultivatorKillPenalty", 10, 0, 1_000_000);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private KarmaConfig() {
    }
}
