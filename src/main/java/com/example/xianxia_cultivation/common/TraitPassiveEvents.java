/*
 * Adjusts damage and kill rewards on the server according to the cultivation trait stored in a
 * player's capability. Two high-priority damage handlers run independently: one rescales damage a
 * cultivator player deals, by trait, and the other rescales damage a Tyrannical Body player takes
 * at low health. A death handler rewards Devouring Soul killers with health and qi and then pushes
 * the new values to clients. Cunning's first-hit bonus relies on a shared map of which targets
 * each attacker has already struck.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.config.TalentsAndTraitsConfig;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TraitPassiveEvents {
    /**
     * Per attacker UUID, the UUIDs of targets that attacker has already hit while holding Cunning;
     * entries are only ever added, so the opening-strike bonus applies once per attacker and
     * target pair.
     */
    private static final Map<UUID, Set<UUID>> CUNNING_OPENING_STRIKES = new ConcurrentHashMap<>();

    private TraitPassiveEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void applyOffensiveTraitPassives(LivingDamageEvent event) {
        // Skips client-side events and zero or negative damage, so multipliers never act on
        // non-positive amounts.
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }

        // The credited attacker is used, so a player's projectile still counts as that player's
        // hit.
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof ServerPlayer attacker)) {
            return;
        }

        attacker.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.isCultivator()) {
                return;
            }

            float amount = event.getAmount();
            CultivationTrait trait = data.getTrait();
            // Only one trait branch can apply, since a player holds a single trait.
            if (trait == CultivationTrait.CELESTIAL_PRIDE && isLowerRealm(data.getRealm(), event.getEntity())) {
                amount *= TalentsAndTraitsConfig.CELESTIAL_PRIDE_LOWER_REALM_DAMAGE_MULTIPLIER.get().floatValue();
            } else if (trait == CultivationTrait.CUNNING) {
                // The direct entity is passed so Cunning can tell melee hits from ranged ones.
                amount = applyCunningDamage(attacker, event.getEntity(), event.getSource().m_7640_(), amount);
            } else if (trait == CultivationTrait.RUTHLESS_HEART) {
                // For example, a target at 5 of 20 health with a configured maximum bonus of 0.5
                // gives 1 + 0.75 × 0.5 = 1.375 times damage.
                amount *= 1.0F + missingHealthBonus(event.getEntity());
            } else if (trait == CultivationTrait.CHILD_OF_HEAVEN) {
                // No damage modifier for this trait here.
            }

            event.setAmount(amount);
        });
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void applyDefensiveTraitPassives(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getTrait() != CultivationTrait.TYRANNICAL_BODY) {
                return;
            }
            // The reduction applies only at or below the configured fraction of max health; with a
            // 0.3 threshold and 20 max health, that means 6 health or less.
            if (player.m_21223_() <= player.m_21233_() * TalentsAndTraitsConfig.TYRANNICAL_BODY_LOW_HEALTH_THRESHOLD.get().floatValue()) {
                event.setAmount(event.getAmount() * TalentsAndTraitsConfig.TYRANNICAL_BODY_DAMAGE_TAKEN_MULTIPLIER.get().floatValue());
            }
        });
    }

    @SubscribeEvent
    public static void applyKillTraitPassives(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof ServerPlayer killer)) {
            return;
        }

        killer.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getTrait() != CultivationTrait.DEVOURING_SOUL) {
                return;
            }
            killer.m_5634_(killer.m_21233_() * TalentsAndTraitsConfig.DEVOURING_SOUL_MAX_HEALTH_RESTORE.get().floatValue());
            // At least 1 qi is always restored, so with 30 max qi and a 0.01 fraction, round(0.3)
            // = 0 is raised to 1.
            data.setQi(data.getQi() + Math.max(1, (int) Math.round(data.getMaxQi() * TalentsAndTraitsConfig.DEVOURING_SOUL_MAX_QI_RESTORE.get())));
            ModNetwork.syncToTrackingAndSelf(killer);
        });
    }

    /**
     * The first hit on a given target gets the first-hit multiplier whatever the delivery; later
     * hits are multiplied only when the attacker itself is the direct entity, and ranged
     * follow-ups pass through unchanged.
     */
    private static float applyCunningDamage(ServerPlayer attacker, LivingEntity target, Entity directEntity, float amount) {
        Set<UUID> seenTargets = CUNNING_OPENING_STRIKES.computeIfAbsent(attacker.m_20148_(), ignored -> ConcurrentHashMap.newKeySet());
        if (seenTargets.add(target.m_20148_())) {
            return amount * TalentsAndTraitsConfig.CUNNING_FIRST_HIT_DAMAGE_MULTIPLIER.get().floatValue();
        }
        if (directEntity == attacker) {
            return amount * TalentsAndTraitsConfig.CUNNING_REPEATED_MELEE_DAMAGE_MULTIPLIER.get().floatValue();
        }
        return amount;
    }

    private static float missingHealthBonus(LivingEntity target) {
        // Max health is floored at 1 to avoid dividing by zero, and the ratio is clamped to 0..1
        // so a target above max health gets no bonus.
        float maxHealth = Math.max(1.0F, target.m_21233_());
        float missingRatio = Math.max(0.0F, Math.min(1.0F, (maxHealth - target.m_21223_()) / maxHealth));
        return missingRatio * TalentsAndTraitsConfig.RUTHLESS_HEART_MISSING_HEALTH_MAX_BONUS.get().floatValue();
    }

    /**
     * Realms are compared by command id, so a higher id counts as a higher realm.
     */
    private static boolean isLowerRealm(CultivationRealm attackerRealm, LivingEntity target) {
        return targetRealm(target).getCommandId() < attackerRealm.getCommandId();
    }

    /**
     * Any target that is neither a wandering cultivator nor a player with the capability counts as
     * MORTAL, so an attacker above MORTAL gets the Celestial Pride bonus against ordinary mobs.
     */
    private static CultivationRealm targetRealm(LivingEntity target) {
        if (target instanceof WanderingCultivator cultivator) {
            return cultivator.getCultivationRealm();
        }
        if (target instanceof ServerPlayer player) {
            return player.getCapability(CultivationProvider.CULTIVATION)
                    .map(data -> data.getRealm())
                    .orElse(CultivationRealm.MORTAL);
        }
        return CultivationRealm.MORTAL;
    }
}
