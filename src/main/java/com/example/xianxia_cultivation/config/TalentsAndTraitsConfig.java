/*
 * Declares a Forge config spec with a "talents" section and a "traits" section, each holding one
 * sub-section per named grade or trait followed by a few shared tuning values, and builds SPEC
 * once all are defined. During class initialisation the talent and trait helpers store each
 * entry's config handles in a name-keyed map. The public getters normalise the name, read the live
 * value through those handles, and fall back to a default entry for unknown names.
 */
package com.example.xianxia_cultivation.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TalentsAndTraitsConfig {
    /**
     * Shared by the static block and both helpers; every push must be matched by a pop before
     * build(), so each value lands in the intended section.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Filled only during static initialisation by talent(); the keys are the lowercase section
     * names, so lookups must lowercase their input to hit them.
     */
    private static final Map<String, TalentValues> TALENTS = new HashMap<>();
    /**
     * Trait lookups fall back to the "disciplined" entry, so that entry must stay registered or
     * the fallback yields null.
     */
    private static final Map<String, TraitValues> TRAITS = new HashMap<>();

    public static final ForgeConfigSpec.DoubleValue TALENT_QI_REGEN_FACTOR;
    public static final ForgeConfigSpec.IntValue MIN_STARTING_REROLLS;
    public static final ForgeConfigSpec.IntValue MAX_STARTING_REROLLS;

    public static final ForgeConfigSpec.DoubleValue CUNNING_CRITICAL_CHANCE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CELESTIAL_PRIDE_LOWER_REALM_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CUNNING_FIRST_HIT_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CUNNING_REPEATED_MELEE_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue RUTHLESS_HEART_MISSING_HEALTH_MAX_BONUS;
    public static final ForgeConfigSpec.DoubleValue TYRANNICAL_BODY_LOW_HEALTH_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue TYRANNICAL_BODY_DAMAGE_TAKEN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DEVOURING_SOUL_MAX_HEALTH_RESTORE;
    public static final ForgeConfigSpec.DoubleValue DEVOURING_SOUL_MAX_QI_RESTORE;
    public static final ForgeConfigSpec.DoubleValue CHILD_OF_HEAVEN_BREAKTHROUGH_CHANCE_BONUS;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("talents");
        // Each call creates talents.<name>.qiMultiplier and talents.<name>.rollWeight, and the
        // name must stay lowercase to be found by normalize(). The mortal entry is the fallback
        // for unknown talent names, and default weights total 10031, stored as given.
        talent("mortal", 1.6D, 3500);
        talent("rudimentary", 1.9D, 2500);
        talent("inferior", 2.2D, 1700);
        talent("common", 2.5D, 1000);
        talent("spiritual", 2.9D, 650);
        talent("superior", 3.4D, 320);
        talent("celestial", 4.0D, 180);
        talent("sacred", 4.7D, 90);
        talent("imperial", 5.3D, 45);
        talent("ancestral", 6.0D, 24);
        talent("primordial", 6.8D, 14);
        talent("divine", 8.0D, 8);

        // Defined after each talent sub-section has been popped, so these keys sit directly under
        // talents.
        TALENT_QI_REGEN_FACTOR = BUILDER.comment("Fraction of the talent bonus applied to passive Qi regeneration.")
                .defineInRange("qiRegenBonusFactor", 0.45D, 0.0D, 10.0D);
        // Each reroll bound is range-checked on its own, 0 to 99, with defaults 5 and 12.
        MIN_STARTING_REROLLS = BUILDER.defineInRange("minimumStartingRerolls", 5, 0, 99);
        MAX_STARTING_REROLLS = BUILDER.defineInRange("maximumStartingRerolls", 12, 0, 99);
        BUILDER.pop();

        BUILDER.push("traits");
        // Arguments are the qi, damage, max health and defense multipliers, the roll weight and a
        // hex colour; default weights sum to 100 (20+22+15+15+10+10+6+2).
        trait("ambitious", 2.5D, 1.90D, 1.50D, 1.80D, 20, "#32D17D");
        trait("disciplined", 2.0D, 2.00D, 2.00D, 2.00D, 22, "#4DA3FF");
        trait("celestial_pride", 2.5D, 2.00D, 1.80D, 2.30D, 15, "#FFD447");
        trait("cunning", 2.3D, 1.80D, 2.50D, 2.00D, 15, "#A66CFF");
        trait("ruthless_heart", 2.6D, 3.00D, 2.10D, 2.00D, 10, "#E63946");
        trait("tyrannical_body", 1.7D, 2.70D, 3.40D, 3.20D, 10, "#E27A32");
        trait("child_of_heaven", 3.2D, 2.50D, 2.60D, 2.60D, 6, "#FFE66D");
        trait("devouring_soul", 3.0D, 3.00D, 2.00D, 1.90D, 2, "#7B2CFF");

        // These tuning values sit directly under traits, beside the per-trait sub-sections,
        // because trait() pops its own section before returning.
        CUNNING_CRITICAL_CHANCE_MULTIPLIER = BUILDER
                .defineInRange("cunningCriticalChanceMultiplier", 1.8D, 0.0D, 100.0D);
        CELESTIAL_PRIDE_LOWER_REALM_DAMAGE_MULTIPLIER = BUILDER
                .defineInRange("celestialPrideLowerRealmDamageMultiplier", 1.25D, 0.0D, 100.0D);
        CUNNING_FIRST_HIT_DAMAGE_MULTIPLIER = BUILDER
                .defineInRange("cunningFirstHitDamageMultiplier", 1.50D, 0.0D, 100.0D);
        CUNNING_REPEATED_MELEE_DAMAGE_MULTIPLIER = BUILDER
                .defineInRange("cunningRepeatedMeleeDamageMultiplier", 0.90D, 0.0D, 100.0D);
        RUTHLESS_HEART_MISSING_HEALTH_MAX_BONUS = BUILDER
                .defineInRange("ruthlessHeartMissingHealthMaxBonus", 0.40D, 0.0D, 10.0D);
        // Values limited to 0 to 1 here are fractions, while the multipliers above allow up to 10
        // or 100.
        TYRANNICAL_BODY_LOW_HEALTH_THRESHOLD = BUILDER
                .defineInRange("tyrannicalBodyLowHealthThreshold", 0.30D, 0.0D, 1.0D);
        TYRANNICAL_BODY_DAMAGE_TAKEN_MULTIPLIER = BUILDER
                .defineInRange("tyrannicalBodyDamageTakenMultiplier", 0.75D, 0.0D, 10.0D);
        DEVOURING_SOUL_MAX_HEALTH_RESTORE = BUILDER
                .defineInRange("devouringSoulMaxHealthRestore", 0.08D, 0.0D, 1.0D);
        DEVOURING_SOUL_MAX_QI_RESTORE = BUILDER
                .defineInRange("devouringSoulMaxQiRestore", 0.12D, 0.0D, 1.0D);
        CHILD_OF_HEAVEN_BREAKTHROUGH_CHANCE_BONUS = BUILDER
                .defineInRange("childOfHeavenBreakthroughChanceBonus", 0.05D, 0.0D, 1.0D);
        BUILDER.pop();
        // Built last so it contains every value defined above; the handles stored in both maps
        // belong to this spec.
        SPEC = BUILDER.build();
    }

    private TalentsAndTraitsConfig() {
    }

    /**
     * Pushes a sub-section named after the talent, defines its two values with ranges 0 to 1000
     * and 0 to 1,000,000, pops back and stores the handles. Values are read later through the
     * handles, not captured here.
     */
    private static void talent(String name, double multiplier, int weight) {
        BUILDER.push(name);
        TalentValues values = new TalentValues(
                BUILDER.defineInRange("qiMultiplier", multiplier, 0.0D, 1000.0D),
                BUILDER.defineInRange("rollWeight", weight, 0, 1_000_000));
        BUILDER.pop();
        TALENTS.put(name, values);
    }

    /**
     * Same pattern as talent() with six values; the colour entry is validated by isHexColor.
     */
    private static void trait(String name, double qi, double damage, double health, double defense, int weight,
            String color) {
        BUILDER.push(name);
        TraitValues values = new TraitValues(
                BUILDER.defineInRange("qiMultiplier", qi, 0.0D, 1000.0D),
                BUILDER.defineInRange("damageMultiplier", damage, 0.0D, 1000.0D),
                BUILDER.defineInRange("maxHealthMultiplier", health, 0.0D, 1000.0D),
                BUILDER.defineInRange("defenseMultiplier", defense, 0.0D, 1000.0D),
                BUILDER.defineInRange("rollWeight", weight, 0, 1_000_000),
                BUILDER.define("color", color, TalentsAndTraitsConfig::isHexColor));
        BUILDER.pop();
        TRAITS.put(name, values);
    }

    public static double talentMultiplier(String name) { return talent(name).multiplier().get(); }
    public static int talentWeight(String name) { return talent(name).weight().get(); }
    public static double traitQiMultiplier(String name) { return trait(name).qi().get(); }
    public static double traitDamageMultiplier(String name) { return trait(name).damage().get(); }
    public static double traitHealthMultiplier(String name) { return trait(name).health().get(); }
    public static double traitDefenseMultiplier(String name) { return trait(name).defense().get(); }
    public static int traitWeight(String name) { return trait(name).weight().get(); }
    /**
     * Strips any '#', parses the six hex digits and sets the top byte to 0xFF, so "#32D17D"
     * becomes 0xFF32D17D. The validator allows at most six digits, so parseInt cannot overflow.
     */
    public static int traitColor(String name) {
        String value = trait(name).color().get().replace("#", "");
        return 0xFF000000 | Integer.parseInt(value, 16);
    }

    /**
     * Case-insensitive: "Spiritual" finds the spiritual entry (default 2.9), while a null or
     * unknown name yields the mortal entry instead of failing.
     */
    private static TalentValues talent(String name) {
        return TALENTS.getOrDefault(normalize(name), TALENTS.get("mortal"));
    }

    private static TraitValues trait(String name) {
        return TRAITS.getOrDefault(normalize(name), TRAITS.get("disciplined"));
    }

    /**
     * Locale.ROOT keeps locale-specific case rules from changing keys; null maps to a name no
     * entry uses, which triggers the fallback.
     */
    private static String normalize(String name) {
        return name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    /**
     * Accepts only a String of exactly six hex digits with an optional leading '#'; any other type
     * or length fails.
     */
    private static boolean isHexColor(Object value) {
        return value instanceof String text && text.matches("#?[0-9a-fA-F]{6}");
    }

    /**
     * Holds config handles rather than numbers, so each getter call reads the currently loaded
     * value.
     */
    private record TalentValues(
            ForgeConfigSpec.DoubleValue multiplier,
            ForgeConfigSpec.IntValue weight) {
    }

    private record TraitValues(
            ForgeConfigSpec.DoubleValue qi,
            ForgeConfigSpec.DoubleValue damage,
            ForgeConfigSpec.DoubleValue health,
            ForgeConfigSpec.DoubleValue defense,
            ForgeConfigSpec.IntValue weight,
            ForgeConfigSpec.ConfigValue<String> color) {
    }
}
