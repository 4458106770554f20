/*
 * Declares the player progression settings as ForgeConfigSpec values and builds them into one
 * SPEC. A static initializer pushes a named section and defines each value through small helpers
 * that fix its allowed range. It then pops the section and, once every section is done, calls
 * build(). All helpers write into the shared BUILDER, so the order of definitions and push/pop
 * pairs decides which section each value lands in. Other code reads a setting through its public
 * static field, and the section plus the key name form that setting's path in the config file.
 */
package com.example.xianxia_cultivation.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Qi requirements and regeneration, breakthrough odds, Dao comprehension, tribulation, technique
 * and form mastery tuning for players.
 */
public final class ProgressionConfig {

    /**
     * Declared above the static block so its initializer runs first. The helpers read it while
     * that block runs, and a BUILDER declared below the block would still be null at that point.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Qi thresholds for each realm, filled in the qiRequirements section. Each level-1 value must
     * be at least 1, while the per-stage increments may be 0.
     */
    public static final ForgeConfigSpec.IntValue QI_CONDENSATION_LEVEL_1_QI;
    public static final ForgeConfigSpec.IntValue QI_CONDENSATION_LEVEL_14_QI;
    public static final ForgeConfigSpec.IntValue QI_CONDENSATION_BREAKTHROUGH_QI;
    public static final ForgeConfigSpec.IntValue FOUNDATION_LEVEL_1_QI;
    public static final ForgeConfigSpec.IntValue FOUNDATION_QI_PER_STAGE;
    public static final ForgeConfigSpec.IntValue CORE_FORMATION_LEVEL_1_QI;
    public static final ForgeConfigSpec.IntValue CORE_FORMATION_QI_PER_STAGE;
    public static final ForgeConfigSpec.IntValue NASCENT_SOUL_LEVEL_1_QI;
    public static final ForgeConfigSpec.IntValue NASCENT_SOUL_QI_PER_STAGE;
    public static final ForgeConfigSpec.IntValue SOUL_FORMATION_LEVEL_1_QI;
    public static final ForgeConfigSpec.IntValue SOUL_FORMATION_QI_PER_STAGE;

    /**
     * Filled in the qi section. The tick counts are IntValues bounded to 1..72,000, and every
     * DoubleValue here except MIN_CONCEALMENT_QI_OUTPUT goes through decimal(), so it may range up
     * to 1,000,000.
     */
    public static final ForgeConfigSpec.IntValue QI_GATHER_INTERVAL;
    public static final ForgeConfigSpec.IntValue QI_PER_GATHER;
    public static final ForgeConfigSpec.IntValue MOVEMENT_LOCK_TICKS;
    public static final ForgeConfigSpec.DoubleValue HIGH_ALTITUDE_QI_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_REGEN;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_REGEN;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_REGEN;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_REGEN;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_REGEN;
    public static final ForgeConfigSpec.DoubleValue LEVEL_1_TO_15_TOTAL_QI_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue REALM_QI_MULTIPLIER_BONUS;
    public static final ForgeConfigSpec.DoubleValue MIN_CONCEALMENT_QI_OUTPUT;
    public static final ForgeConfigSpec.DoubleValue FLIGHT_QI_COST_PER_TICK;

    /**
     * Filled in the breakthrough section. Apart from the two tick counts, every value here goes
     * through chance() and so lies in 0.0..1.0.
     */
    public static final ForgeConfigSpec.IntValue STAGE_BREAKTHROUGH_TICKS;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue CORE_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue NASCENT_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue SOUL_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue MIN_STAGE_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue CRITICAL_STAGE_ADVANCE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue CORE_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue NASCENT_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue SOUL_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue MIN_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue MAX_BREAKTHROUGH_SUCCESS;
    public static final ForgeConfigSpec.DoubleValue REALM_FAILURE_QI_RETAINED;
    public static final ForgeConfigSpec.IntValue QI_DEVIATION_DURATION;
    public static final ForgeConfigSpec.DoubleValue ADVANCEMENT_HEAL_RATIO;

    /**
     * Filled in the daoComprehension section, all through dao(), so each value stays within
     * 0..100.
     */
    public static final ForgeConfigSpec.DoubleValue REALM_DAO_REQUIRED;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_STAGE_DAO_REQUIRED;
    public static final ForgeConfigSpec.DoubleValue HIGHER_STAGE_DAO_REQUIRED;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_STAGE_DAO_COST;
    public static final ForgeConfigSpec.DoubleValue HIGHER_STAGE_DAO_COST;
    public static final ForgeConfigSpec.DoubleValue STAGE_FAILURE_DAO_COST;
    public static final ForgeConfigSpec.DoubleValue REALM_FAILURE_DAO_COST;
    public static final ForgeConfigSpec.DoubleValue BREAKTHROUGH_SUCCESS_DAO_RESET;
    public static final ForgeConfigSpec.DoubleValue EQUAL_CULTIVATOR_DAO_MIN;
    public static final ForgeConfigSpec.DoubleValue EQUAL_CULTIVATOR_DAO_MAX;
    public static final ForgeConfigSpec.DoubleValue WEAKER_CULTIVATOR_DAO_MIN;
    public static final ForgeConfigSpec.DoubleValue WEAKER_CULTIVATOR_DAO_MAX;
    public static final ForgeConfigSpec.DoubleValue HOSTILE_DAO_MIN;
    public static final ForgeConfigSpec.DoubleValue HOSTILE_DAO_MAX;
    public static final ForgeConfigSpec.DoubleValue HEAVY_MOB_DAO;
    public static final ForgeConfigSpec.DoubleValue BOSS_DAO;
    public static final ForgeConfigSpec.DoubleValue RARE_ORE_DAO_MAX;

    /**
     * Strike timing, counts, radii and per-strike damage fractions, filled in the tribulation
     * section.
     */
    public static final ForgeConfigSpec.IntValue TRIBULATION_DURATION;
    public static final ForgeConfigSpec.IntValue CORE_TRIBULATION_STRIKES;
    public static final ForgeConfigSpec.IntValue NASCENT_TRIBULATION_STRIKES;
    public static final ForgeConfigSpec.IntValue SOUL_TRIBULATION_STRIKES;
    public static final ForgeConfigSpec.IntValue TRIBULATION_RADIUS;
    public static final ForgeConfigSpec.IntValue TRIBULATION_DESTRUCTION_RADIUS;
    public static final ForgeConfigSpec.DoubleValue TRIBULATION_MIN_HEALTH_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue TRIBULATION_MAX_HEALTH_DAMAGE;

    /**
     * Qi Fist mastery, damage, qi cost and scroll drop settings, filled in the qiFist section.
     */
    public static final ForgeConfigSpec.IntValue QI_FIST_MAX_MASTERY;
    public static final ForgeConfigSpec.IntValue QI_FIST_BASE_MASTERY_POINTS;
    public static final ForgeConfigSpec.DoubleValue QI_FIST_MASTERY_REQUIREMENT_GROWTH;
    public static final ForgeConfigSpec.IntValue QI_FIST_CULTIVATOR_KILL_POINTS;
    public static final ForgeConfigSpec.IntValue QI_FIST_VANILLA_KILL_POINTS;
    public static final ForgeConfigSpec.DoubleValue QI_FIST_DAMAGE_PER_MASTERY;
    public static final ForgeConfigSpec.IntValue QI_FIST_BASE_QI_COST;
    public static final ForgeConfigSpec.DoubleValue QI_FIST_SCROLL_DROP_CHANCE;

    public static final ForgeConfigSpec.IntValue DRAGON_FORM_MAX_MASTERY;
    public static final ForgeConfigSpec.IntValue DRAGON_FORM_BASE_MASTERY_POINTS;
    public static final ForgeConfigSpec.DoubleValue DRAGON_FORM_MASTERY_REQUIREMENT_GROWTH;
    public static final ForgeConfigSpec.IntValue DRAGON_FORM_PASSIVE_MASTERY_POINTS;
    public static final ForgeConfigSpec.IntValue DRAGON_FORM_CULTIVATOR_KILL_POINTS;
    public static final ForgeConfigSpec.IntValue DRAGON_FORM_VANILLA_KILL_POINTS;
    public static final ForgeConfigSpec.DoubleValue DRAGON_FORM_DAMAGE_DEFENSE_PER_MASTERY;

    public static final ForgeConfigSpec.IntValue CONSTITUTION_MAX_MASTERY;
    public static final ForgeConfigSpec.IntValue CONSTITUTION_BASE_MASTERY_POINTS;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_MASTERY_REQUIREMENT_GROWTH;
    public static final ForgeConfigSpec.IntValue CONSTITUTION_PASSIVE_MASTERY_POINTS;
    public static final ForgeConfigSpec.IntValue CONSTITUTION_CULTIVATOR_KILL_POINTS;
    public static final ForgeConfigSpec.IntValue CONSTITUTION_VANILLA_KILL_POINTS;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_ATTRIBUTE_BONUS_PER_MASTERY;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_TOGGLE_QI_COST;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_QI_DRAIN_PER_SECOND;

    /**
     * Assigned last in the static block, so it covers only the values defined before build() is
     * called.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Qi needed to fill each stage. Qi Condensation levels 2 to 13 are interpolated between
        // level 1 and level 14; level 15 uses the breakthrough value. Named realms grow linearly.
        BUILDER.push("qiRequirements");
        // The defaults are 100 for level 1, 1400 for level 14 and 2000 for level 15, so by default
        // the breakthrough stage needs 600 more than level 14.
        QI_CONDENSATION_LEVEL_1_QI = integer("qiCondensationLevel1", 100, 1, 100_000_000);
        QI_CONDENSATION_LEVEL_14_QI = integer("qiCondensationLevel14", 1400, 1, 100_000_000);
        QI_CONDENSATION_BREAKTHROUGH_QI = integer("qiCondensationLevel15", 2000, 1, 100_000_000);
        FOUNDATION_LEVEL_1_QI = integer("foundationLevel1", 3000, 1, 100_000_000);
        FOUNDATION_QI_PER_STAGE = integer("foundationPerStage", 1000, 0, 100_000_000);
        CORE_FORMATION_LEVEL_1_QI = integer("coreFormationLevel1", 8000, 1, 100_000_000);
        CORE_FORMATION_QI_PER_STAGE = integer("coreFormationPerStage", 2500, 0, 100_000_000);
        NASCENT_SOUL_LEVEL_1_QI = integer("nascentSoulLevel1", 20_000, 1, 100_000_000);
        NASCENT_SOUL_QI_PER_STAGE = integer("nascentSoulPerStage", 6000, 0, 100_000_000);
        SOUL_FORMATION_LEVEL_1_QI = integer("soulFormationLevel1", 50_000, 1, 100_000_000);
        SOUL_FORMATION_QI_PER_STAGE = integer("soulFormationPerStage", 15_000, 0, 100_000_000);
        BUILDER.pop();

        // Tick values cap at 72,000 ticks, one hour at 20 ticks per second. Regen values are qi
        // per second; multipliers are added to or multiply the player's qi gain.
        BUILDER.push("qi");
        // With the defaults, a gather of 10 qi comes every 20 ticks, which is once a second at 20
        // ticks per second.
        QI_GATHER_INTERVAL = integer("gatherIntervalTicks", 20, 1, 72_000);
        QI_PER_GATHER = integer("qiPerGather", 10, 0, 1_000_000);
        MOVEMENT_LOCK_TICKS = integer("movementLockTicks", 10, 1, 72_000);
        // Goes through decimal(), so values below 1.0, including 0, are accepted as well as boosts
        // above 1.0.
        HIGH_ALTITUDE_QI_MULTIPLIER = decimal("highAltitudeQiMultiplier", 1.25);
        // The regen defaults double with each realm, from 0.5 up to 8.0 qi per second.
        QI_CONDENSATION_REGEN = decimal("qiCondensationRegen", 0.5);
        FOUNDATION_REGEN = decimal("foundationRegen", 1.0);
        CORE_FORMATION_REGEN = decimal("coreFormationRegen", 2.0);
        NASCENT_SOUL_REGEN = decimal("nascentSoulRegen", 4.0);
        SOUL_FORMATION_REGEN = decimal("soulFormationRegen", 8.0);
        // Spread over the 14 steps from stage 1 to 15: 0.7 gives 0.05 per stage.
        LEVEL_1_TO_15_TOTAL_QI_MULTIPLIER = decimal("level1To15TotalQiMultiplier", 0.7);
        // Defaults to 0.5. It is bounded only by decimal(), so 0 is accepted.
        REALM_QI_MULTIPLIER_BONUS = decimal("realmQiMultiplierBonus", 0.5);
        // Defined directly on BUILDER with the same 0.0..1.0 bound that chance() gives, unlike the
        // other decimals in this section.
        MIN_CONCEALMENT_QI_OUTPUT = BUILDER.defineInRange("minimumConcealmentQiOutput", 0.25, 0.0, 1.0);
        // Counted per tick, unlike the regen values: 0.25 per tick is 5 qi per second at 20 ticks
        // per second.
        FLIGHT_QI_COST_PER_TICK = decimal("flightQiCostPerTick", 0.25);
        BUILDER.pop();

        // Success rates and chances are probabilities, bounded to 0.0..1.0.
        BUILDER.push("breakthrough");
        // The default 100 ticks is 5 seconds.
        STAGE_BREAKTHROUGH_TICKS = integer("stageBreakthroughTicks", 100, 1, 72_000);
        // The stage success defaults fall by 0.1 per realm, from 0.9 in Qi Condensation to 0.5 in
        // Soul Formation.
        QI_CONDENSATION_STAGE_SUCCESS = chance("qiCondensationStageSuccess", 0.9);
        FOUNDATION_STAGE_SUCCESS = chance("foundationStageSuccess", 0.8);
        CORE_STAGE_SUCCESS = chance("coreFormationStageSuccess", 0.7);
        NASCENT_STAGE_SUCCESS = chance("nascentSoulStageSuccess", 0.6);
        SOUL_STAGE_SUCCESS = chance("soulFormationStageSuccess", 0.5);
        // A separate setting with a default of 0.1. The spec checks each value only against its
        // own 0.0..1.0 bound, not against the realm rates above.
        MIN_STAGE_SUCCESS = chance("minimumStageSuccess", 0.1);
        CRITICAL_STAGE_ADVANCE_CHANCE = chance("criticalStageAdvanceChance", 0.1);
        // The realm breakthrough defaults fall from 0.8 for Foundation to 0.3 for Soul Formation.
        // The minimum and maximum below default to 0.05 and 0.95.
        FOUNDATION_BREAKTHROUGH_SUCCESS = chance("foundationBreakthroughSuccess", 0.8);
        CORE_BREAKTHROUGH_SUCCESS = chance("coreFormationBreakthroughSuccess", 0.6);
        NASCENT_BREAKTHROUGH_SUCCESS = chance("nascentSoulBreakthroughSuccess", 0.45);
        SOUL_BREAKTHROUGH_SUCCESS = chance("soulFormationBreakthroughSuccess", 0.3);
        MIN_BREAKTHROUGH_SUCCESS = chance("minimumBreakthroughSuccess", 0.05);
        MAX_BREAKTHROUGH_SUCCESS = chance("maximumBreakthroughSuccess", 0.95);
        // Fraction of qi kept after a failed realm breakthrough: 0.5 of 301 leaves 150.
        REALM_FAILURE_QI_RETAINED = chance("realmFailureQiRetained", 0.5);
        // The default 600 ticks is 30 seconds.
        QI_DEVIATION_DURATION = integer("qiDeviationDurationTicks", 600, 1, 72_000);
        // Uses chance() for its 0.0..1.0 bound, with a default of 0.25.
        ADVANCEMENT_HEAL_RATIO = chance("advancementHealRatio", 0.25);
        BUILDER.pop();

        // Dao comprehension is held in 0..100, so every value here is bounded to that range.
        // Requirements are shown with one decimal; the values are used unrounded.
        BUILDER.push("daoComprehension");
        // Defaults to 3.0 on the 0..100 scale, thirty times the 0.1 that a Qi Condensation stage
        // requires.
        REALM_DAO_REQUIRED = dao("realmBreakthroughRequired", 3.0);
        QI_CONDENSATION_STAGE_DAO_REQUIRED = dao("qiCondensationStageRequired", 0.1);
        HIGHER_STAGE_DAO_REQUIRED = dao("higherRealmStageRequired", 1.0);
        // The stage cost defaults, 0.1 and 1.0, equal the stage requirements above. A stage
        // failure costs 0.1 and a realm failure costs 1.0.
        QI_CONDENSATION_STAGE_DAO_COST = dao("qiCondensationStageCost", 0.1);
        HIGHER_STAGE_DAO_COST = dao("higherRealmStageCost", 1.0);
        STAGE_FAILURE_DAO_COST = dao("stageFailureCost", 0.1);
        REALM_FAILURE_DAO_COST = dao("realmFailureCost", 1.0);
        // Defaults to 0.0, the lowest value dao() allows.
        BREAKTHROUGH_SUCCESS_DAO_RESET = dao("breakthroughSuccessReset", 0.0);
        // Min and max pairs may be given in either order.
        EQUAL_CULTIVATOR_DAO_MIN = dao("equalCultivatorKillMinimum", 0.5);
        // The kill ranges default to 0.5..1.0 for equal cultivators, 0.1..0.3 for weaker ones and
        // 0.05..0.15 for hostile mobs.
        EQUAL_CULTIVATOR_DAO_MAX = dao("equalCultivatorKillMaximum", 1.0);
        WEAKER_CULTIVATOR_DAO_MIN = dao("weakerCultivatorKillMinimum", 0.1);
        WEAKER_CULTIVATOR_DAO_MAX = dao("weakerCultivatorKillMaximum", 0.3);
        HOSTILE_DAO_MIN = dao("hostileKillMinimum", 0.05);
        HOSTILE_DAO_MAX = dao("hostileKillMaximum", 0.15);
        HEAVY_MOB_DAO = dao("heavyMobKill", 0.5);
        // Heavy mobs and bosses get single values rather than ranges: 0.5 and 5.0, so a boss gives
        // ten times as much.
        BOSS_DAO = dao("bossKill", 5.0);
        RARE_ORE_DAO_MAX = dao("rareOreMaximum", 0.2);
        BUILDER.pop();

        BUILDER.push("tribulation");
        // The default 400 ticks with 4 strikes lands them at ticks 40, 140, 240 and 340.
        TRIBULATION_DURATION = integer("durationTicks", 400, 1, 72_000);
        // Strike counts default to 4, 6 and 8 for Core Formation, Nascent Soul and Soul Formation,
        // and 0 is accepted.
        CORE_TRIBULATION_STRIKES = integer("coreFormationStrikes", 4, 0, 100);
        NASCENT_TRIBULATION_STRIKES = integer("nascentSoulStrikes", 6, 0, 100);
        SOUL_TRIBULATION_STRIKES = integer("soulFormationStrikes", 8, 0, 100);
        // The strike radius is capped at 64, while the destruction radius below is capped at 8.
        TRIBULATION_RADIUS = integer("strikeRadius", 8, 0, 64);
        // Radius 2 breaks a 5 x 5 x 5 cube around each impact; 0 breaks only the impact block.
        TRIBULATION_DESTRUCTION_RADIUS = integer("destructionRadius", 2, 0, 8);
        // Fractions of maximum health dealt by each strike.
        TRIBULATION_MIN_HEALTH_DAMAGE = chance("minimumHealthDamage", 0.1);
        // With the defaults, a strike on a player with 20 maximum health deals 2 to 6 damage.
        TRIBULATION_MAX_HEALTH_DAMAGE = chance("maximumHealthDamage", 0.3);
        BUILDER.pop();

        // Mastery needs base points for level 1 and grows by the factor each level: base 100 with
        // growth 1.5 needs 100, 150, 225, ... points.
        BUILDER.push("qiFist");
        // Between 1 and 1000 mastery levels; the dragon form and constitution groups use the same
        // bounds.
        QI_FIST_MAX_MASTERY = integer("maximumMastery", 10, 1, 1000);
        QI_FIST_BASE_MASTERY_POINTS = integer("baseMasteryPoints", 100, 1, 1_000_000);
        // growth() keeps the factor within 1.0..100.0. A factor of 1.0 makes every level cost the
        // base 100 points.
        QI_FIST_MASTERY_REQUIREMENT_GROWTH = growth("masteryRequirementGrowth", 1.5);
        // Cultivator kills default to 25 points and vanilla kills to 5, so with base 100, four
        // cultivator kills or twenty vanilla kills fill level 1.
        QI_FIST_CULTIVATOR_KILL_POINTS = integer("cultivatorKillPoints", 25, 0, 1_000_000);
        QI_FIST_VANILLA_KILL_POINTS = integer("vanillaKillPoints", 5, 0, 1_000_000);
        // Ten mastery levels at 0.05 each add up to 0.5.
        QI_FIST_DAMAGE_PER_MASTERY = decimal("damagePerMastery", 0.05);
        // A whole number of qi per second, unlike the constitution costs, which are fractions of
        // maximum qi.
        QI_FIST_BASE_QI_COST = integer("baseQiCostPerSecond", 2, 0, 1_000_000);
        QI_FIST_SCROLL_DROP_CHANCE = chance("scrollDropChance", 0.1);
        BUILDER.pop();

        // This section reuses key names from the qiFist and constitution sections. Each key's path
        // includes its pushed section, so the keys do not clash.
        BUILDER.push("partialDragonTransformation");
        DRAGON_FORM_MAX_MASTERY = integer("maximumMastery", 10, 1, 1000);
        DRAGON_FORM_BASE_MASTERY_POINTS = integer("baseMasteryPoints", 100, 1, 1_000_000);
        DRAGON_FORM_MASTERY_REQUIREMENT_GROWTH = growth("masteryRequirementGrowth", 1.5);
        // Passive points are granted each second while the form is on.
        DRAGON_FORM_PASSIVE_MASTERY_POINTS = integer("passiveMasteryPointsPerSecond", 1, 0, 1_000_000);
        DRAGON_FORM_CULTIVATOR_KILL_POINTS = integer("cultivatorKillPoints", 25, 0, 1_000_000);
        DRAGON_FORM_VANILLA_KILL_POINTS = integer("vanillaKillPoints", 5, 0, 1_000_000);
        // Uses the same 0.05-per-level default as the Qi Fist damage setting.
        DRAGON_FORM_DAMAGE_DEFENSE_PER_MASTERY = decimal("damageDefensePerMastery", 0.05);
        BUILDER.pop();

        BUILDER.push("constitution");
        CONSTITUTION_MAX_MASTERY = integer("maximumMastery", 10, 1, 1000);
        CONSTITUTION_BASE_MASTERY_POINTS = integer("baseMasteryPoints", 100, 1, 1_000_000);
        CONSTITUTION_MASTERY_REQUIREMENT_GROWTH = growth("masteryRequirementGrowth", 1.5);
        CONSTITUTION_PASSIVE_MASTERY_POINTS = integer("passiveMasteryPointsPerSecond", 1, 0, 1_000_000);
        CONSTITUTION_CULTIVATOR_KILL_POINTS = integer("cultivatorKillPoints", 25, 0, 1_000_000);
        CONSTITUTION_VANILLA_KILL_POINTS = integer("vanillaKillPoints", 5, 0, 1_000_000);
        CONSTITUTION_ATTRIBUTE_BONUS_PER_MASTERY = decimal("attributeBonusPerMastery", 0.05);
        // Fractions of maximum qi: 0.01 of 250 is 2.5, rounded up to 3.
        CONSTITUTION_TOGGLE_QI_COST = chance("toggleQiCost", 0.01);
        // Also a fraction of maximum qi: at the default 0.005, a player with 250 maximum qi drains
        // 1.25 per second before any rounding.
        CONSTITUTION_QI_DRAIN_PER_SECOND = chance("qiDrainPerSecond", 0.005);
        BUILDER.pop();

        // Called after the last pop, so every pushed section is closed and every value defined
        // above is included.
        SPEC = BUILDER.build();
    }

    /**
     * The class holds only static members, and the private constructor prevents instances.
     */
    private ProgressionConfig() {
    }

    /**
     * Keeps each integer's default and bounds visible at the call site.
     */
    private static ForgeConfigSpec.IntValue integer(String name, int defaultValue, int min, int max) {
        // defineInRange treats both min and max as inclusive bounds.
        return BUILDER.defineInRange(name, defaultValue, min, max);
    }

    /**
     * Gives every decimal the same 0..1,000,000 range. Values that need a tighter bound use the
     * helpers below.
     */
    private static ForgeConfigSpec.DoubleValue decimal(String name, double defaultValue) {
        // Zero is accepted for every decimal, and none can be negative.
        return BUILDER.defineInRange(name, defaultValue, 0.0, 1_000_000.0);
    }

    /**
     * Probabilities and fractions, bounded to 0.0..1.0.
     */
    private static ForgeConfigSpec.DoubleValue chance(String name, double defaultValue) {
        return BUILDER.defineInRange(name, defaultValue, 0.0, 1.0);
    }

    /**
     * Dao comprehension amounts, bounded to the 0..100 the player's comprehension is held in.
     */
    private static ForgeConfigSpec.DoubleValue dao(String name, double defaultValue) {
        return BUILDER.defineInRange(name, defaultValue, 0.0, 100.0);
    }

    /**
     * Mastery growth factors start at 1.0, so a level never costs less than the one before.
     */
    private static ForgeConfigSpec.DoubleValue growth(String name, double defaultValue) {
        return BUILDER.defineInRange(name, defaultValue, 1.0, 100.0);
    }
}
