/*
 * Builds the Forge spec for pills_and_alchemy.toml in five TOML tables covering three pills,
 * item-use and channelling timings, and the furnace processing time. cooldownFor lets callers
 * fetch a pill's cooldown by a type name instead of reading the three cooldown fields directly.
 */
package com.example.xianxia_cultivation.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Pill effects, pill cooldowns and alchemy timings.
 */
public final class PillsAndAlchemyConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue PURE_CONDENSATION_QI;
    public static final ForgeConfigSpec.IntValue PURE_CONDENSATION_COOLDOWN;

    public static final ForgeConfigSpec.DoubleValue BOILING_BLOOD_HEAL_RATIO;
    public static final ForgeConfigSpec.IntValue BOILING_BLOOD_REGEN_TICKS;
    public static final ForgeConfigSpec.IntValue BOILING_BLOOD_REGEN_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue BOILING_BLOOD_COOLDOWN;

    public static final ForgeConfigSpec.DoubleValue SPIRITUAL_ECHO_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue SPIRITUAL_ECHO_DURATION;
    public static final ForgeConfigSpec.IntValue SPIRITUAL_ECHO_COOLDOWN;

    public static final ForgeConfigSpec.IntValue CULTIVATION_PILL_USE_DURATION;
    public static final ForgeConfigSpec.IntValue AWAKENING_CHANNEL_TICKS;
    public static final ForgeConfigSpec.IntValue AWAKENING_PILL_USE_DURATION;
    public static final ForgeConfigSpec.IntValue AWAKENING_AURA_PARTICLES;
    public static final ForgeConfigSpec.IntValue AWAKENING_SLOWNESS_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue AWAKENING_JUMP_AMPLIFIER;

    public static final ForgeConfigSpec.IntValue FURNACE_PROCESSING_TICKS;
    public static final ForgeConfigSpec SPEC;

    static {
        // Three tables each define a key named cooldownTicks. They do not clash, because each key
        // lives in its own table.
        BUILDER.push("pureCondensationPill");
        PURE_CONDENSATION_QI = BUILDER.defineInRange("qiGranted", 2_000, 0, 10_000_000);
        // 1,200 ticks is 60 seconds at 20 ticks per second.
        PURE_CONDENSATION_COOLDOWN = BUILDER.defineInRange("cooldownTicks", 1_200, 0, 1_000_000);
        BUILDER.pop();

        BUILDER.push("boilingBloodPill");
        // Values up to 100.0 are allowed, so ratios above 1.0 pass the spec; the default is 0.30.
        BOILING_BLOOD_HEAL_RATIO = BUILDER.defineInRange("maxHealthHealRatio", 0.30, 0.0, 100.0);
        BOILING_BLOOD_REGEN_TICKS = BUILDER.defineInRange("regenerationTicks", 200, 0, 1_000_000);
        // Minecraft effect amplifiers count from 0 for level I, so the default of 1 means level
        // II.
        BOILING_BLOOD_REGEN_AMPLIFIER = BUILDER.defineInRange("regenerationAmplifier", 1, 0, 255);
        BOILING_BLOOD_COOLDOWN = BUILDER.defineInRange("cooldownTicks", 2_400, 0, 1_000_000);
        BUILDER.pop();

        BUILDER.push("spiritualEchoPill");
        // The floor of 1.0 rules out multipliers below one.
        SPIRITUAL_ECHO_MULTIPLIER = BUILDER.defineInRange("qiGainMultiplier", 2.0, 1.0, 1_000.0);
        // 3,600 ticks is three minutes, and the 6,000-tick cooldown below is five minutes.
        SPIRITUAL_ECHO_DURATION = BUILDER.defineInRange("durationTicks", 3_600, 0, 1_000_000);
        SPIRITUAL_ECHO_COOLDOWN = BUILDER.defineInRange("cooldownTicks", 6_000, 0, 1_000_000);
        BUILDER.pop();

        BUILDER.push("consumption");
        // Every use and channel duration in this table starts at 1, so none can be zero.
        CULTIVATION_PILL_USE_DURATION = BUILDER.defineInRange(
                "gradeOnePillUseDurationTicks", 32, 1, 72_000);
        AWAKENING_CHANNEL_TICKS = BUILDER.defineInRange("qiUnlockingChannelTicks", 100, 1, 72_000);
        AWAKENING_PILL_USE_DURATION = BUILDER.defineInRange("qiUnlockingUseDurationTicks", 48, 1, 72_000);
        AWAKENING_AURA_PARTICLES = BUILDER.defineInRange("qiUnlockingAuraParticles", 80, 0, 10_000);
        AWAKENING_SLOWNESS_AMPLIFIER = BUILDER.defineInRange("qiUnlockingSlownessAmplifier", 255, 0, 255);
        AWAKENING_JUMP_AMPLIFIER = BUILDER.defineInRange("qiUnlockingJumpAmplifier", 128, 0, 255);
        BUILDER.pop();

        BUILDER.push("spiritualFurnace");
        // At least 1 tick; the default of 200 ticks is 10 seconds.
        FURNACE_PROCESSING_TICKS = BUILDER.defineInRange("processingTicks", 200, 1, 1_000_000);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private PillsAndAlchemyConfig() {
    }

    public static int cooldownFor(String pillType) {
        // Only exact type names match, so a name with other casing or an unknown name falls
        // through to default and gets 0. A null name throws NullPointerException, as any switch on
        // a String does.
        return switch (pillType) {
            // Each case calls get at call time rather than storing the number.
            case "PURE_CONDENSATION" -> PURE_CONDENSATION_COOLDOWN.get();
            case "BOILING_BLOOD" -> BOILING_BLOOD_COOLDOWN.get();
            case "SPIRITUAL_ECHO" -> SPIRITUAL_ECHO_COOLDOWN.get();
            default -> 0;
        };
    }
}
