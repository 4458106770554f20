/*
 * Defines the numeric tuning for player cultivation stats as one Forge config spec, with sections
 * for health, combat and defense. A single static initializer registers every entry on a shared
 * builder and builds SPEC only after the last section closes, so SPEC includes every entry. Most
 * entries go through the value helper, which allows 0 to 1,000,000, while a few entries set their
 * own narrower or differently bounded ranges. The public static holders are meant to be read from
 * elsewhere once Forge has loaded the config.
 */
package com.example.xianxia_cultivation.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class PlayerAttributesConfig {

    /**
     * Entries are registered in the section most recently pushed and not yet popped, so the order
     * of the push, define and pop calls in the static block decides each key's path, for example
     * health.vanillaPlayerHealth.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each holder reads its number from the loaded config file; the default given at registration
     * is used only when the file has no valid entry.
     */
    public static final ForgeConfigSpec.DoubleValue VANILLA_PLAYER_HEALTH;
    public static final ForgeConfigSpec.DoubleValue CULTIVATOR_BASE_HEALTH;
    public static final ForgeConfigSpec.DoubleValue HEALTH_PER_GLOBAL_LEVEL;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_HEALTH_MULTIPLIER;

    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_ATTACK_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_SPEED_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_BASE_ATTACK;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_DAMAGE_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_BASE_SPEED;
    public static final ForgeConfigSpec.DoubleValue FOUNDATION_SPEED_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_REALM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_STAGE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_REALM_SPEED;
    public static final ForgeConfigSpec.DoubleValue CORE_FORMATION_STAGE_SPEED;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_REALM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_STAGE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_REALM_SPEED;
    public static final ForgeConfigSpec.DoubleValue NASCENT_SOUL_STAGE_SPEED;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_REALM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_STAGE_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_REALM_SPEED;
    public static final ForgeConfigSpec.DoubleValue SOUL_FORMATION_STAGE_SPEED;
    public static final ForgeConfigSpec.DoubleValue CONTINUOUS_SPEED_CAP_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue PARTIAL_DRAGON_MOVEMENT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CONSTITUTION_MOVEMENT_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue BASE_FLYING_SPEED;

    public static final ForgeConfigSpec.DoubleValue QI_CONDENSATION_DEFENSE_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue REALM_BREAKTHROUGH_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue HIGHER_REALM_DEFENSE_PER_STAGE;
    public static final ForgeConfigSpec.DoubleValue LEATHER_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue GOLD_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue CHAIN_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue IRON_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue DIAMOND_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue NETHERITE_ARMOR_DEFENSE;
    public static final ForgeConfigSpec.DoubleValue DEFENSE_POINTS_PER_FULL_REDUCTION;
    public static final ForgeConfigSpec.DoubleValue MAX_DAMAGE_REDUCTION;
    public static final ForgeConfigSpec.DoubleValue QI_DEVIATION_DEFENSE_MULTIPLIER;

    public static final ForgeConfigSpec SPEC;

    static {
        // Every push here is matched by a pop before the next section opens, so a missing pop
        // would nest the combat and defense keys under health and change their paths in the file.
        BUILDER.push("health");
        VANILLA_PLAYER_HEALTH = value("vanillaPlayerHealth", 20.0D);
        // Unlike the other health entries, this one is registered directly so it can have a
        // minimum of 1 instead of 0. Forge treats a file value outside the range as invalid and
        // corrects it.
        CULTIVATOR_BASE_HEALTH = BUILDER.defineInRange("cultivatorBaseHealth", 100.0D, 1.0D, 1_000_000.0D);
        HEALTH_PER_GLOBAL_LEVEL = value("healthPerGlobalLevel", 5.0D);
        // The five realm multipliers rise from 1.0 to 6.0 by default, but their range only
        // requires them to be non-negative, so the file can reorder them or set any of them to
        // zero.
        QI_CONDENSATION_HEALTH_MULTIPLIER = value("qiCondensationRealmMultiplier", 1.0D);
        FOUNDATION_HEALTH_MULTIPLIER = value("foundationRealmMultiplier", 1.5D);
        CORE_FORMATION_HEALTH_MULTIPLIER = value("coreFormationRealmMultiplier", 2.5D);
        NASCENT_SOUL_HEALTH_MULTIPLIER = value("nascentSoulRealmMultiplier", 4.0D);
        SOUL_FORMATION_HEALTH_MULTIPLIER = value("soulFormationRealmMultiplier", 6.0D);
        BUILDER.pop();

        BUILDER.push("combat");
        // Realms from Foundation onward pair a flat realm bonus with a per-stage bonus for both
        // damage and speed, while Qi Condensation defines only per-stage values.
        QI_CONDENSATION_ATTACK_PER_STAGE = value("qiCondensationAttackPerStage", 0.2D);
        QI_CONDENSATION_SPEED_PER_STAGE = value("qiCondensationSpeedPerStage", 0.005D);
        FOUNDATION_BASE_ATTACK = value("foundationBaseAttackBonus", 5.0D);
        FOUNDATION_DAMAGE_PER_STAGE = value("foundationDamagePerStage", 0.6D);
        FOUNDATION_BASE_SPEED = value("foundationBaseSpeedBonus", 0.08D);
        FOUNDATION_SPEED_PER_STAGE = value("foundationSpeedPerStage", 0.001D);
        CORE_FORMATION_REALM_DAMAGE = value("coreFormationRealmDamageBonus", 4.0D);
        CORE_FORMATION_STAGE_DAMAGE = value("coreFormationStageDamageBonus", 0.5D);
        CORE_FORMATION_REALM_SPEED = value("coreFormationRealmSpeedBonus", 0.15D);
        CORE_FORMATION_STAGE_SPEED = value("coreFormationStageSpeedBonus", 0.01D);
        NASCENT_SOUL_REALM_DAMAGE = value("nascentSoulRealmDamageBonus", 6.0D);
        NASCENT_SOUL_STAGE_DAMAGE = value("nascentSoulStageDamageBonus", 0.8D);
        NASCENT_SOUL_REALM_SPEED = value("nascentSoulRealmSpeedBonus", 0.03D);
        NASCENT_SOUL_STAGE_SPEED = value("nascentSoulStageSpeedBonus", 0.004D);
        SOUL_FORMATION_REALM_DAMAGE = value("soulFormationRealmDamageBonus", 8.0D);
        SOUL_FORMATION_STAGE_DAMAGE = value("soulFormationStageDamageBonus", 1.0D);
        SOUL_FORMATION_REALM_SPEED = value("soulFormationRealmSpeedBonus", 0.04D);
        SOUL_FORMATION_STAGE_SPEED = value("soulFormationStageSpeedBonus", 0.004D);
        // A minimum of 1.0 means this multiplier can never be set below 1, whatever the file
        // contains.
        CONTINUOUS_SPEED_CAP_MULTIPLIER =
            BUILDER.defineInRange("continuousSpeedCapMultiplier", 1.8D, 1.0D, 100.0D);
        // This multiplier and the one below share a narrow range of 1.0 to 1.20, and the default
        // of 1.15 lies inside it.
        PARTIAL_DRAGON_MOVEMENT_MULTIPLIER =
            BUILDER.defineInRange("partialDragonMovementMultiplier", 1.15D, 1.0D, 1.20D);
        CONSTITUTION_MOVEMENT_MULTIPLIER =
            BUILDER.defineInRange("constitutionMovementMultiplier", 1.15D, 1.0D, 1.20D);
        // The lower bound of 0.001 means the flying speed cannot be set to zero.
        BASE_FLYING_SPEED = BUILDER.defineInRange("baseFlyingSpeed", 0.05D, 0.001D, 10.0D);
        BUILDER.pop();

        BUILDER.push("defense");
        QI_CONDENSATION_DEFENSE_PER_STAGE = value("qiCondensationDefensePerStage", 0.03D);
        REALM_BREAKTHROUGH_DEFENSE = value("realmBreakthroughDefense", 2.0D);
        HIGHER_REALM_DEFENSE_PER_STAGE = value("higherRealmDefensePerStage", 0.1D);
        // The per-piece armor defaults grow by material, from 0.0625 for leather to 0.75 for
        // netherite, and are set independently of each other, so the file can change that order.
        LEATHER_ARMOR_DEFENSE = value("leatherArmorDefensePerPiece", 0.0625D);
        GOLD_ARMOR_DEFENSE = value("goldArmorDefensePerPiece", 0.125D);
        CHAIN_ARMOR_DEFENSE = value("chainArmorDefensePerPiece", 0.1875D);
        IRON_ARMOR_DEFENSE = value("ironArmorDefensePerPiece", 0.25D);
        DIAMOND_ARMOR_DEFENSE = value("diamondArmorDefensePerPiece", 0.625D);
        NETHERITE_ARMOR_DEFENSE = value("netheriteArmorDefensePerPiece", 0.75D);
        // The minimum of 0.0001 keeps this value strictly above zero, unlike the entries made
        // through value, which may be zero.
        DEFENSE_POINTS_PER_FULL_REDUCTION =
            BUILDER.defineInRange("defensePointsPerFullReduction", 100.0D, 0.0001D, 1_000_000.0D);
        // This entry is limited to 0.0 to 1.0, so it is read as a fraction, where the default 0.90
        // means 90 percent.
        MAX_DAMAGE_REDUCTION = BUILDER.defineInRange("maximumDamageReduction", 0.90D, 0.0D, 1.0D);
        // Unlike the other multipliers, this one may go above 1, since it uses the shared 0 to
        // 1,000,000 range of value.
        QI_DEVIATION_DEFENSE_MULTIPLIER =
            value("qiDeviationDefenseMultiplier", 0.5D);
        BUILDER.pop();

        // The spec is built last so that it includes every entry registered above; an entry
        // defined after this line would not be in SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder of static config entries.
     */
    private PlayerAttributesConfig() {
    }

    // Non-negative value with the shared upper bound.
    private static ForgeConfigSpec.DoubleValue value(String name, double defaultValue) {
        // Entries are added to whichever section is open on BUILDER when this is called, so it is
        // only valid inside the static block between a push and its pop.
        return BUILDER.defineInRange(name, defaultValue, 0.0D, 1_000_000.0D);
    }
}
