/*
 * Turns a player's cultivation data into attribute modifiers: flat bonuses from realm and stage
 * for health, attack and speed; multiplicative factors from race, partial dragon transformation
 * and constitution; and extra reach from Nascent Soul upward. Every modifier has a fixed UUID and
 * is removed before it is re-added, so repeated calls replace values instead of stacking them.
 * applyEffectiveModifiers is the full pass. It applies stage bonuses first, then the multipliers,
 * then rebuilds movement speed as one capped addition that overwrites the stage speed modifier,
 * and finally pulls current health under the new maximum. The numeric helpers are public and
 * return values without touching the player, for example the defense multiplier and target maximum
 * health.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.PlayerAttributesConfig;
import com.example.xianxia_cultivation.config.ProgressionConfig;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeMod;

public final class CultivationAttributes {
    /**
     * Fixed UUIDs let each method find and remove its own earlier modifier on later calls.
     * Changing one leaves modifiers saved under the old UUID on existing players, because nothing
     * removes them any more.
     */
    public static final UUID HEALTH_MODIFIER_ID = UUID.fromString("0e68d1c0-b9e3-42d1-bf4d-8454ef49896d");
    public static final UUID DAMAGE_MODIFIER_ID = UUID.fromString("0dcc6b3d-344f-47ec-9f87-b2d8373f98a6");
    public static final UUID SPEED_MODIFIER_ID = UUID.fromString("44a2fb78-b87b-4361-a1b8-70473949b411");
    public static final UUID DEFENSE_BONUS_MODIFIER_ID = UUID.fromString("8ec7a5e6-5fe5-4c3f-995f-27cb43f466e9");
    public static final UUID DEFENSE_TRAIT_MODIFIER_ID = UUID.fromString("2a92fd2c-f270-483f-8c90-af36a442f88b");
    public static final UUID MISSION_HEALTH_MODIFIER_ID = UUID.fromString("bd59f6d5-0e76-4916-a377-4315788c6418");
    public static final UUID RACE_HEALTH_MODIFIER_ID = UUID.fromString("ce61ae3f-f847-48c7-8349-ed40a32e4021");
    public static final UUID RACE_DAMAGE_MODIFIER_ID = UUID.fromString("206e55ef-ce4c-47a1-b027-510107896617");
    public static final UUID RACE_SPEED_MODIFIER_ID = UUID.fromString("5bd6007d-20c7-48cf-9862-99b2e05b93ce");
    public static final UUID TRANSFORMATION_HEALTH_MODIFIER_ID = UUID.fromString("efb48fc5-6b16-42a5-a66c-596d13968f9c");
    public static final UUID TRANSFORMATION_DAMAGE_MODIFIER_ID = UUID.fromString("11430b43-d6bb-41ae-9e63-348f118443ff");
    public static final UUID TRANSFORMATION_SPEED_MODIFIER_ID = UUID.fromString("a3d31b98-875e-41bc-b6b8-4556d55e9bba");
    public static final UUID CONSTITUTION_HEALTH_MODIFIER_ID = UUID.fromString("afce3f64-7096-4493-a6c0-46e57bde19c6");
    public static final UUID CONSTITUTION_DAMAGE_MODIFIER_ID = UUID.fromString("17000a53-22e2-40b8-b629-b48547504f6a");
    public static final UUID CONSTITUTION_SPEED_MODIFIER_ID = UUID.fromString("224532c2-158a-4823-805c-5a0ef1f25ae6");
    public static final UUID NASCENT_SOUL_REACH_MODIFIER_ID = UUID.fromString("0b3acdf7-330d-4e94-9cf2-6a57059f901c");

    /**
     * Applied to maximum health as is. Attack and the defense multiplier also scale it by dragon
     * mastery.
     */
    public static final double PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER = 2.5D;
    /**
     * A flat amount added to reach once the real realm is Nascent Soul or higher.
     */
    public static final double NASCENT_SOUL_REACH_BONUS = 1.0D;

    /**
     * Static helpers only; no instances.
     */
    private CultivationAttributes() {
    }

    /**
     * Shortcut that treats the stage as a Qi Condensation stage.
     */
    public static void applyStageModifiers(Player player, int stage) {
        applyRealmStageModifiers(player, CultivationRealm.QI_CONDENSATION, stage);
    }

    public static void applyRealmStageModifiers(Player player, CultivationRealm realm, int stage) {
        // A missing trait falls back to DISCIPLINED, the same default the trait-aware methods use
        // for null.
        applyRealmStageModifiers(player, realm, stage, CultivationTrait.DISCIPLINED);
    }

    public static void applyRealmStageModifiers(Player player, CultivationRealm realm, int stage, CultivationTrait trait) {
        // The defense bonus is derived from realm and stage here, so callers without cultivation
        // data still get a consistent value.
        applyRealmStageModifiers(player, realm, stage, trait, defenseBonusForRealmStage(realm, stage));
    }

    public static void applyRealmStageModifiers(Player player, CultivationRealm realm, int stage, CultivationTrait trait, double defenseBonus) {
        CultivationTrait resolvedTrait = trait == null ? CultivationTrait.DISCIPLINED : trait;
        // Named-stage realms use the 1 to 4 stage range and take a separate path. A null realm
        // skips this branch and lands in the zero-bonus branch below.
        if (realm != null && realm.hasNamedStages()) {
            applyNamedStageRealmModifiers(player, realm, stage, resolvedTrait, defenseBonus);
            return;
        }
        // Mortal and null realms, plus any realm that is neither named-stage nor Qi Condensation,
        // get zero amounts. With a zero amount, apply only removes the old modifier, so this
        // clears stage bonuses.
        if (realm != CultivationRealm.QI_CONDENSATION) {
            apply(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID, "Cultivation health", 0.0D);
            apply(player.m_21051_(Attributes.f_22281_), DAMAGE_MODIFIER_ID, "Cultivation attack damage", 0.0D);
            apply(player.m_21051_(Attributes.f_22279_), SPEED_MODIFIER_ID, "Cultivation movement speed", 0.0D);
            clearLegacyDefenseAttributeModifiers(player);
            return;
        }
        // Qi Condensation stages run from 0 to 15. For example, stage 20 is treated as 15 and
        // stage -2 as 0.
        int clampedStage = Math.max(0, Math.min(15, stage));
        apply(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID, "Qi Condensation health", healthBonus(realm, clampedStage, resolvedTrait));
        apply(player.m_21051_(Attributes.f_22281_), DAMAGE_MODIFIER_ID, "Qi Condensation attack damage", attackBonus(realm, clampedStage, resolvedTrait));
        apply(player.m_21051_(Attributes.f_22279_), SPEED_MODIFIER_ID, "Qi Condensation movement speed", movementSpeedBonus(realm, clampedStage));
        clearLegacyDefenseAttributeModifiers(player);
    }

    public static void applyEffectiveModifiers(Player player, ICultivationData data) {
        // Refreshes the cached defense bonus before it is read a line later.
        data.recalculateDefenseBonus();
        // Stage bonuses follow the simulated realm and stage, not the real ones. Reach further
        // down uses the real realm instead.
        applyRealmStageModifiers(player, data.getSimulatedRealm(), data.getSimulatedStage(), data.getTrait(), data.getDefenseBonus());
        // Mission health is a flat addition. It is skipped when zero or negative because apply
        // ignores amounts that are not positive.
        apply(player.m_21051_(Attributes.f_22276_), MISSION_HEALTH_MODIFIER_ID, "Mission max health", data.getMissionHealthBonus());
        applyMultiplier(player.m_21051_(Attributes.f_22276_), RACE_HEALTH_MODIFIER_ID, "Race max health", data.getRace().getHealthMultiplier());
        applyMultiplier(player.m_21051_(Attributes.f_22281_), RACE_DAMAGE_MODIFIER_ID, "Race attack damage", data.getRace().getDamageMultiplier());
        // Inactive effects pass a multiplier of 1.0, which removes their modifier without adding a
        // new one.
        double transformationHealth = data.isPartialDragonTransformationActive() ? PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER : 1.0D;
        // Damage also scales with dragon mastery. For example, mastery 2 with 0.1 per level gives
        // 2.5 × 1.2 = 3.0, while health stays at 2.5.
        double transformationDamage = data.isPartialDragonTransformationActive() ? PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER * dragonMasteryMultiplier(data) : 1.0D;
        applyMultiplier(player.m_21051_(Attributes.f_22276_), TRANSFORMATION_HEALTH_MODIFIER_ID, "Partial dragon transformation max health", transformationHealth);
        applyMultiplier(player.m_21051_(Attributes.f_22281_), TRANSFORMATION_DAMAGE_MODIFIER_ID, "Partial dragon transformation attack damage", transformationDamage);
        // The constitution's mastery factor scales both health and damage, unlike the dragon
        // form's.
        double constitutionHealth = data.isConstitutionActive() ? data.getConstitution().getHealthMultiplier() * constitutionMasteryMultiplier(data) : 1.0D;
        double constitutionDamage = data.isConstitutionActive() ? data.getConstitution().getDamageMultiplier() * constitutionMasteryMultiplier(data) : 1.0D;
        applyMultiplier(player.m_21051_(Attributes.f_22276_), CONSTITUTION_HEALTH_MODIFIER_ID, "Constitution max health", constitutionHealth);
        applyMultiplier(player.m_21051_(Attributes.f_22281_), CONSTITUTION_DAMAGE_MODIFIER_ID, "Constitution attack damage", constitutionDamage);
        // Only a server player can be in a burst. Any other player is always held to the
        // continuous speed cap.
        boolean burstActive = player instanceof ServerPlayer serverPlayer && CommonForgeEvents.isBurstSpeedActive(serverPlayer);
        // Must come after applyRealmStageModifiers: it removes and rebuilds the speed modifier
        // that call just set.
        applyMovementSpeed(player, data, burstActive);
        applyRealmReach(player, data);
        // After the modifiers change, the first value is lowered to the second whenever it exceeds
        // it, so a smaller maximum never leaves current health above it.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    public static void applyRealmReach(Player player, ICultivationData data) {
        // Returns without changes when the player has no reach attribute.
        AttributeInstance reach = player.m_21051_(ForgeMod.ENTITY_REACH.get());
        if (reach == null) {
            return;
        }
        // Removed first, so a player who drops below Nascent Soul loses the bonus.
        reach.m_22120_(NASCENT_SOUL_REACH_MODIFIER_ID);
        // A null data or null realm counts as MORTAL, which is below the threshold.
        CultivationRealm realm = data == null || data.getRealm() == null ? CultivationRealm.MORTAL : data.getRealm();
        // Compares command ids, so every realm whose id is at least Nascent Soul's gets the bonus.
        if (realm.getCommandId() >= CultivationRealm.NASCENT_SOUL.getCommandId()) {
            reach.m_22118_(new AttributeModifier(NASCENT_SOUL_REACH_MODIFIER_ID, "Nascent Soul combat reach", NASCENT_SOUL_REACH_BONUS, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Returns a factor instead of applying an attribute. Null data means no change (1.0).
     */
    public static double totalDefenseMultiplier(ICultivationData data) {
        if (data == null) {
            return 1.0D;
        }
        // Negative multipliers are floored at zero, so the product never goes negative. For
        // example, data 1.2 × race 1.0 = 1.2, and an active dragon form at factor 3.0 makes it
        // 3.6.
        double multiplier = Math.max(0.0D, data.getDefenseMultiplier())
                * Math.max(0.0D, data.getRace().getDefenseMultiplier());
        if (data.isPartialDragonTransformationActive()) {
            multiplier *= PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER * dragonMasteryMultiplier(data);
        }
        // The constitution's defense factor is floored at zero before the mastery factor is
        // applied.
        if (data.isConstitutionActive()) {
            multiplier *= Math.max(0.0D, data.getConstitution().getDefenseMultiplier())
                    * constitutionMasteryMultiplier(data);
        }
        return multiplier;
    }

    public static double attackBonus(CultivationRealm realm, int stage) {
        return attackBonus(realm, stage, CultivationTrait.DISCIPLINED);
    }

    /**
     * Only Qi Condensation and named-stage realms give attack. Mortal and null give 0.
     */
    public static double attackBonus(CultivationRealm realm, int stage, CultivationTrait trait) {
        CultivationTrait resolvedTrait = trait == null ? CultivationTrait.DISCIPLINED : trait;
        if (realm == CultivationRealm.QI_CONDENSATION) {
            // Linear in the stage clamped to 0 to 15, then scaled by the trait. For example, stage
            // 10 at 0.5 per stage with a 1.2 trait gives 6.0.
            return Math.max(0, Math.min(15, stage)) * PlayerAttributesConfig.QI_CONDENSATION_ATTACK_PER_STAGE.get()
                    * resolvedTrait.getDamageMultiplier();
        }
        if (realm != null && realm.hasNamedStages()) {
            // Foundation base plus per-stage damage for the 1 to 4 clamped stage, plus the full
            // peaks of completed named realms, plus progress inside the current realm. For
            // example, Core Formation stage 3 adds 0 from earlier realms and the core realm amount
            // plus 2 core stage steps.
            double damage = PlayerAttributesConfig.FOUNDATION_BASE_ATTACK.get()
                    + Math.max(1, Math.min(4, stage)) * PlayerAttributesConfig.FOUNDATION_DAMAGE_PER_STAGE.get()
                    + namedRealmDamageBefore(realm)
                    + namedRealmDamageWithin(realm, stage);
            return damage * resolvedTrait.getDamageMultiplier();
        }
        return 0.0D;
    }

    /**
     * Each realm strictly below the given one adds its peak: the realm amount plus three stage
     * steps (stages 2 to 4 of a four-stage realm).
     */
    private static double namedRealmDamageBefore(CultivationRealm realm) {
        double damage = 0.0D;
        if (realm.getCommandId() > CultivationRealm.CORE_FORMATION.getCommandId()) {
            damage += PlayerAttributesConfig.CORE_FORMATION_REALM_DAMAGE.get()
                    + 3.0D * PlayerAttributesConfig.CORE_FORMATION_STAGE_DAMAGE.get();
        }
        if (realm.getCommandId() > CultivationRealm.NASCENT_SOUL.getCommandId()) {
            damage += PlayerAttributesConfig.NASCENT_SOUL_REALM_DAMAGE.get()
                    + 3.0D * PlayerAttributesConfig.NASCENT_SOUL_STAGE_DAMAGE.get();
        }
        if (realm.getCommandId() > CultivationRealm.SOUL_FORMATION.getCommandId()) {
            damage += PlayerAttributesConfig.SOUL_FORMATION_REALM_DAMAGE.get()
                    + 3.0D * PlayerAttributesConfig.SOUL_FORMATION_STAGE_DAMAGE.get();
        }
        return damage;
    }

    /**
     * Stage 1 of a realm gives only its realm amount, and each further stage adds one step, up to
     * three steps at stage 4. Foundation gives nothing here because its stages are counted by the
     * caller.
     */
    private static double namedRealmDamageWithin(CultivationRealm realm, int stage) {
        int clampedStage = Math.max(1, Math.min(4, stage));
        return switch (realm) {
            case FOUNDATION_ESTABLISHMENT -> 0.0D;
            case CORE_FORMATION -> PlayerAttributesConfig.CORE_FORMATION_REALM_DAMAGE.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.CORE_FORMATION_STAGE_DAMAGE.get();
            case NASCENT_SOUL -> PlayerAttributesConfig.NASCENT_SOUL_REALM_DAMAGE.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.NASCENT_SOUL_STAGE_DAMAGE.get();
            case SOUL_FORMATION -> PlayerAttributesConfig.SOUL_FORMATION_REALM_DAMAGE.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.SOUL_FORMATION_STAGE_DAMAGE.get();
            default -> 0.0D;
        };
    }

    /**
     * Extra health over the vanilla value, floored at zero. For example, a target of 45 with
     * vanilla 20 gives 25, and a target below 20 gives 0.
     */
    public static double healthBonus(CultivationRealm realm, int stage, CultivationTrait trait) {
        if (realm == null || realm == CultivationRealm.MORTAL) {
            return 0.0D;
        }
        double targetMaxHealth = targetMaxHealth(realm, stage, trait);
        return Math.max(0.0D, targetMaxHealth - PlayerAttributesConfig.VANILLA_PLAYER_HEALTH.get());
    }

    /**
     * Base 20 plus 2 per level at power rank 5, with a 1.5 realm multiplier, gives (20 + 10) × 1.5
     * = 45.
     */
    public static double baseRealmHealth(CultivationRealm realm, int stage) {
        if (realm == null || realm == CultivationRealm.MORTAL) {
            return PlayerAttributesConfig.VANILLA_PLAYER_HEALTH.get();
        }
        // powerRank turns realm and stage into one global level, so health grows across realm
        // boundaries, not just within a realm.
        int globalLevel = CultivationRealm.powerRank(realm, stage);
        return (PlayerAttributesConfig.CULTIVATOR_BASE_HEALTH.get()
                + globalLevel * PlayerAttributesConfig.HEALTH_PER_GLOBAL_LEVEL.get())
                * realmHealthMultiplier(realm);
    }

    /**
     * Mortal and null skip the trait multiplier and return vanilla health unchanged.
     */
    public static double targetMaxHealth(CultivationRealm realm, int stage, CultivationTrait trait) {
        if (realm == null || realm == CultivationRealm.MORTAL) {
            return PlayerAttributesConfig.VANILLA_PLAYER_HEALTH.get();
        }
        CultivationTrait resolvedTrait = trait == null ? CultivationTrait.DISCIPLINED : trait;
        return baseRealmHealth(realm, stage) * resolvedTrait.getMaxHealthMultiplier();
    }

    private static double realmHealthMultiplier(CultivationRealm realm) {
        // Exhaustive switch over the realm constants, so adding a realm without a case here breaks
        // compilation.
        return switch (realm) {
            case MORTAL -> PlayerAttributesConfig.VANILLA_PLAYER_HEALTH.get() / PlayerAttributesConfig.CULTIVATOR_BASE_HEALTH.get();
            case QI_CONDENSATION -> PlayerAttributesConfig.QI_CONDENSATION_HEALTH_MULTIPLIER.get();
            case FOUNDATION_ESTABLISHMENT -> PlayerAttributesConfig.FOUNDATION_HEALTH_MULTIPLIER.get();
            case CORE_FORMATION -> PlayerAttributesConfig.CORE_FORMATION_HEALTH_MULTIPLIER.get();
            case NASCENT_SOUL -> PlayerAttributesConfig.NASCENT_SOUL_HEALTH_MULTIPLIER.get();
            case SOUL_FORMATION -> PlayerAttributesConfig.SOUL_FORMATION_HEALTH_MULTIPLIER.get();
        };
    }

    /**
     * A running total that must stay in step with the realm order from values().
     */
    public static double defenseBonusForRealmStage(CultivationRealm realm, int stage) {
        if (realm == null || realm == CultivationRealm.MORTAL) {
            return 0.0D;
        }
        // Qi Condensation gets per-stage defense on the stage clamped to 0 to 15.
        if (realm == CultivationRealm.QI_CONDENSATION) {
            return Math.max(0, Math.min(15, stage)) * PlayerAttributesConfig.QI_CONDENSATION_DEFENSE_PER_STAGE.get();
        }
        // Every higher realm starts from the full 15-stage Qi Condensation peak.
        double defense = 15.0D * PlayerAttributesConfig.QI_CONDENSATION_DEFENSE_PER_STAGE.get();
        // Walks the realms in declaration order. Each realm past Qi Condensation adds a
        // breakthrough amount and its per-stage steps, stopping at the target realm.
        for (CultivationRealm current : CultivationRealm.values()) {
            if (current == CultivationRealm.MORTAL || current == CultivationRealm.QI_CONDENSATION) {
                continue;
            }
            defense += PlayerAttributesConfig.REALM_BREAKTHROUGH_DEFENSE.get();
            // The target realm counts (stage - 1) steps, clamped to its maxStage. Earlier realms
            // count all maxStage - 1 steps. For example, stage 2 of a four-stage realm adds
            // breakthrough plus 1 step, and each realm before it adds breakthrough plus 3.
            int stagesInThisRealm = current == realm
                    ? Math.max(0, Math.min(current.getMaxStage(), stage) - 1)
                    : Math.max(0, current.getMaxStage() - 1);
            defense += stagesInThisRealm * PlayerAttributesConfig.HIGHER_REALM_DEFENSE_PER_STAGE.get();
            if (current == realm) {
                return defense;
            }
        }
        return defense;
    }

    private static void applyNamedStageRealmModifiers(Player player, CultivationRealm realm, int stage, CultivationTrait trait, double defenseBonus) {
        // Named realms use stages 1 to 4, so stage 0 is treated as stage 1.
        int clampedStage = Math.max(1, Math.min(4, stage));
        double health = healthBonus(realm, clampedStage, trait);
        double damage = attackBonus(realm, clampedStage, trait);
        double speed = movementSpeedBonus(realm, clampedStage);
        // Uses the same UUIDs as the Qi Condensation path, so moving between realms replaces the
        // old bonuses instead of stacking them.
        apply(player.m_21051_(Attributes.f_22276_), HEALTH_MODIFIER_ID, "Cultivation health", health);
        apply(player.m_21051_(Attributes.f_22281_), DAMAGE_MODIFIER_ID, "Cultivation attack damage", damage);
        apply(player.m_21051_(Attributes.f_22279_), SPEED_MODIFIER_ID, "Cultivation movement speed", speed);
        clearLegacyDefenseAttributeModifiers(player);
    }

    private static double foundationHealthBonus(int stage, CultivationTrait trait) {
        return healthBonus(CultivationRealm.FOUNDATION_ESTABLISHMENT, stage, trait);
    }

    /**
     * Mortal, null and any realm not listed here give 0.
     */
    public static double movementSpeedBonus(CultivationRealm realm, int stage) {
        if (realm == CultivationRealm.QI_CONDENSATION) {
            int clampedStage = Math.max(0, Math.min(15, stage));
            return clampedStage * PlayerAttributesConfig.QI_CONDENSATION_SPEED_PER_STAGE.get();
        }
        // Every named realm uses the 1 to 4 stage range below.
        int clampedStage = Math.max(1, Math.min(4, stage));
        if (realm == CultivationRealm.FOUNDATION_ESTABLISHMENT) {
            return PlayerAttributesConfig.FOUNDATION_BASE_SPEED.get()
                    + clampedStage * PlayerAttributesConfig.FOUNDATION_SPEED_PER_STAGE.get();
        }
        // Each later realm starts from the previous realm's stage-4 peak, written out in full. A
        // new realm must repeat that peak sum.
        if (realm == CultivationRealm.CORE_FORMATION) {
            double foundationPeakSpeed = PlayerAttributesConfig.FOUNDATION_BASE_SPEED.get()
                    + 4.0D * PlayerAttributesConfig.FOUNDATION_SPEED_PER_STAGE.get();
            // Stage 1 gives the foundation peak plus the core realm amount. Each further stage
            // adds one core step, up to three.
            return foundationPeakSpeed
                    + PlayerAttributesConfig.CORE_FORMATION_REALM_SPEED.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.CORE_FORMATION_STAGE_SPEED.get();
        }
        if (realm == CultivationRealm.NASCENT_SOUL) {
            double corePeakSpeed = PlayerAttributesConfig.FOUNDATION_BASE_SPEED.get()
                    + 4.0D * PlayerAttributesConfig.FOUNDATION_SPEED_PER_STAGE.get()
                    + PlayerAttributesConfig.CORE_FORMATION_REALM_SPEED.get()
                    + 3.0D * PlayerAttributesConfig.CORE_FORMATION_STAGE_SPEED.get();
            return corePeakSpeed
                    + PlayerAttributesConfig.NASCENT_SOUL_REALM_SPEED.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.NASCENT_SOUL_STAGE_SPEED.get();
        }
        if (realm == CultivationRealm.SOUL_FORMATION) {
            double nascentPeakSpeed = PlayerAttributesConfig.FOUNDATION_BASE_SPEED.get()
                    + 4.0D * PlayerAttributesConfig.FOUNDATION_SPEED_PER_STAGE.get()
                    + PlayerAttributesConfig.CORE_FORMATION_REALM_SPEED.get()
                    + 3.0D * PlayerAttributesConfig.CORE_FORMATION_STAGE_SPEED.get()
                    + PlayerAttributesConfig.NASCENT_SOUL_REALM_SPEED.get()
                    + 3.0D * PlayerAttributesConfig.NASCENT_SOUL_STAGE_SPEED.get();
            return nascentPeakSpeed
                    + PlayerAttributesConfig.SOUL_FORMATION_REALM_SPEED.get()
                    + Math.max(0, clampedStage - 1) * PlayerAttributesConfig.SOUL_FORMATION_STAGE_SPEED.get();
        }
        return 0.0D;
    }

    /**
     * Folds stage, race, transformation and constitution speed into one ADDITION under
     * SPEED_MODIFIER_ID. The three other speed UUIDs are only removed here, which clears any
     * earlier modifiers under them.
     */
    public static void applyMovementSpeed(Player player, ICultivationData data, boolean burstActive) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null) {
            return;
        }
        removeModifier(movement, SPEED_MODIFIER_ID);
        removeModifier(movement, RACE_SPEED_MODIFIER_ID);
        removeModifier(movement, TRANSFORMATION_SPEED_MODIFIER_ID);
        removeModifier(movement, CONSTITUTION_SPEED_MODIFIER_ID);

        // Read after the removals. The small floor keeps the cap multiplication and the difference
        // meaningful even for a zero or negative value.
        double baseSpeed = Math.max(0.0001D, movement.m_22115_());
        double targetSpeed = targetMovementSpeed(baseSpeed, data, burstActive);
        // For example, base 0.1 and target 0.15 add 0.05. A target at or below base adds nothing
        // and leaves the speed at base.
        double addition = Math.max(0.0D, targetSpeed - baseSpeed);
        if (addition > 0.0D) {
            movement.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    burstActive ? "Cultivation burst movement speed" : "Cultivation capped movement speed",
                    addition,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Non-cultivators and null data keep the base speed unchanged.
     */
    public static double desiredCultivationMovementSpeed(double baseSpeed, ICultivationData data) {
        if (data == null || !data.isCultivator()) {
            return baseSpeed;
        }
        // Flat stage bonus first, then multiplicative factors. For example, base 0.1 plus 0.02
        // with race 1.2 gives 0.144. The final max with base means the result is never slower than
        // base.
        double speed = baseSpeed + movementSpeedBonus(data.getSimulatedRealm(), data.getSimulatedStage());
        speed *= Math.max(0.0D, data.getRace().getSpeedMultiplier());
        if (data.isPartialDragonTransformationActive()) {
            speed *= PlayerAttributesConfig.PARTIAL_DRAGON_MOVEMENT_MULTIPLIER.get();
        }
        if (data.isConstitutionActive()) {
            speed *= PlayerAttributesConfig.CONSTITUTION_MOVEMENT_MULTIPLIER.get();
        }
        return Math.max(baseSpeed, speed);
    }

    public static double targetMovementSpeed(double baseSpeed, ICultivationData data, boolean burstActive) {
        // For example, desired 0.16 with base 0.1 and cap multiplier 1.5 gives 0.15 outside a
        // burst and 0.16 during one.
        double desired = desiredCultivationMovementSpeed(baseSpeed, data);
        // Outside a burst the speed is capped to a multiple of the base speed.
        return burstActive
                ? desired
                : Math.min(desired, baseSpeed * PlayerAttributesConfig.CONTINUOUS_SPEED_CAP_MULTIPLIER.get());
    }

    /**
     * Mastery is floored at zero. For example, mastery 3 at 0.05 per level gives 1.15.
     */
    private static double dragonMasteryMultiplier(ICultivationData data) {
        return 1.0D + Math.max(0, data.getPartialDragonTransformationMastery())
                * ProgressionConfig.DRAGON_FORM_DAMAGE_DEFENSE_PER_MASTERY.get();
    }

    /**
     * Public so other callers can use the same factor. Negative mastery counts as zero, so the
     * factor is never below 1.0.
     */
    public static double constitutionMasteryMultiplier(ICultivationData data) {
        return 1.0D + Math.max(0, data.getConstitutionMasteryLevel())
                * ProgressionConfig.CONSTITUTION_ATTRIBUTE_BONUS_PER_MASTERY.get();
    }

    /**
     * Removes both defense UUIDs from two attributes on every stage apply. This clears those
     * modifiers from players that still carry them.
     */
    private static void clearLegacyDefenseAttributeModifiers(Player player) {
        removeModifier(player.m_21051_(Attributes.f_22284_), DEFENSE_BONUS_MODIFIER_ID);
        removeModifier(player.m_21051_(Attributes.f_22284_), DEFENSE_TRAIT_MODIFIER_ID);
        removeModifier(player.m_21051_(Attributes.f_22285_), DEFENSE_BONUS_MODIFIER_ID);
        removeModifier(player.m_21051_(Attributes.f_22285_), DEFENSE_TRAIT_MODIFIER_ID);
    }

    /**
     * Tolerates a missing attribute instance.
     */
    private static void removeModifier(AttributeInstance attribute, UUID id) {
        if (attribute != null) {
            attribute.m_22120_(id);
        }
    }

    /**
     * Removes first so repeated calls replace the value. Only positive amounts are added; zero or
     * negative leaves the modifier absent.
     */
    private static void apply(AttributeInstance attribute, UUID id, String name, double amount) {
        if (attribute == null) {
            return;
        }
        attribute.m_22120_(id);
        if (amount > 0.0D) {
            attribute.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        }
    }

    private static void applyMultiplier(AttributeInstance attribute, UUID id, String name, double multiplier) {
        if (attribute == null) {
            return;
        }
        attribute.m_22120_(id);
        // The multiplier becomes an offset for MULTIPLY_TOTAL. For example, 2.5 becomes 1.5 and
        // 0.8 becomes -0.2. Exactly 1.0 only removes the modifier.
        double amount = multiplier - 1.0D;
        if (amount != 0.0D) {
            attribute.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }
}
