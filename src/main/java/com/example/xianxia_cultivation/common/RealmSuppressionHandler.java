/*
 * Lets a cultivator holding the suppression input debuff weaker players and WanderingCultivator
 * mobs nearby, paying qi for each target it hits. A suppressed player who holds the same input
 * counters instead by draining a share of their own max qi each tick. Five static maps keyed by
 * player UUID hold all state shared between calls: fractional qi debts, game-time expiries for the
 * input and the suppressed mark, and the last tick the counter drained. handleSuppressionInput
 * refreshes the input and then either counters or suppresses; tickSuppressionCounter keeps a
 * counter going and prunes expired entries; clear drops everything for one player.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModParticles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public final class RealmSuppressionHandler {
    /**
     * suppressionRadius adds RADIUS_PER_ADVANCEMENT blocks per stage advanced to BASE_RADIUS and
     * caps the result at MAX_SUPPRESSION_RADIUS.
     */
    private static final int BASE_RADIUS = 10;
    private static final int RADIUS_PER_ADVANCEMENT = 3;
    private static final double MAX_SUPPRESSION_RADIUS = 20.0D;
    private static final int MAX_STAGES_PER_REALM_FOR_RADIUS = 15;
    /**
     * Used both as the debuff duration and as how long the suppressed mark lasts after each
     * application.
     */
    private static final int SUPPRESSION_EFFECT_TICKS = 60;
    /**
     * Each suppressing call adds 0.25 qi per target, so four targets cost one whole qi per call.
     */
    private static final double QI_COST_PER_TARGET_PER_TICK = 0.25D;
    /**
     * A counter costs 0.25% of max qi per tick; a max of 1000 gives 2.5 qi per tick.
     */
    private static final double COUNTER_QI_COST_PER_TICK = 0.0025D;
    private static final Map<UUID, Double> SUPPRESSION_QI_DEBT = new HashMap<>();
    private static final Map<UUID, Double> COUNTER_QI_DEBT = new HashMap<>();
    /**
     * Game time up to which a player counts as holding the input; the comparison is inclusive.
     */
    private static final Map<UUID, Long> SUPPRESSION_INPUT_UNTIL = new HashMap<>();
    private static final Map<UUID, Long> SUPPRESSED_UNTIL = new HashMap<>();
    /**
     * Lets sustainSuppressionCounter drain at most once per game tick.
     */
    private static final Map<UUID, Long> COUNTER_LAST_DRAIN_TICK = new HashMap<>();

    private RealmSuppressionHandler() {
    }

    public static void handleSuppressionInput(ServerPlayer player) {
        long now = player.m_284548_().m_46467_();
        // With the inclusive check, the input stays active for this tick and the next two unless
        // it is refreshed.
        SUPPRESSION_INPUT_UNTIL.put(player.m_20148_(), now + 2L);

        // A suppressed player cannot suppress others; holding the input counters the suppression
        // instead.
        if (isMarkedSuppressed(player, now)) {
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> sustainSuppressionCounter(player, data, now));
            return;
        }

        trySuppressNearby(player);
    }

    public static void tickSuppressionCounter(ServerPlayer player, ICultivationData data) {
        long now = player.m_284548_().m_46467_();
        // Short-circuiting means qi drains only while both the mark and the input are live. A
        // successful counter removes the f_19597_ effect.
        if (isMarkedSuppressed(player, now) && isSuppressionInputActive(player, now) && sustainSuppressionCounter(player, data, now)) {
            player.m_21195_(MobEffects.f_19597_);
        }
        // Runs every tick whether or not a counter happened, so stale map entries are dropped.
        cleanupExpired(player.m_20148_(), now);
    }

    public static void clear(UUID playerId) {
        SUPPRESSION_QI_DEBT.remove(playerId);
        COUNTER_QI_DEBT.remove(playerId);
        SUPPRESSION_INPUT_UNTIL.remove(playerId);
        SUPPRESSED_UNTIL.remove(playerId);
        COUNTER_LAST_DRAIN_TICK.remove(playerId);
    }

    /**
     * Every target found in one call is charged together, so the qi cost scales with how many
     * targets are in range.
     */
    public static void trySuppressNearby(ServerPlayer attacker) {
        attacker.getCapability(CultivationProvider.CULTIVATION).ifPresent(attackerData -> {
            // Attackers whose simulated realm is MORTAL never suppress.
            if (attackerData.getSimulatedRealm() == CultivationRealm.MORTAL) {
                return;
            }
            double radius = suppressionRadius(attackerData);
            AABB area = attacker.m_20191_().m_82400_(radius);
            // Only other ServerPlayer instances that pass m_6084_ are candidates. Whether they are
            // actually suppressed is decided per target below.
            List<Player> targets = attacker.m_9236_().m_6443_(
                    Player.class,
                    area,
                    candidate -> candidate instanceof ServerPlayer && candidate != attacker && candidate.m_6084_()
            );
            List<WanderingCultivator> wanderingCultivators = attacker.m_9236_().m_6443_(
                    WanderingCultivator.class,
                    area,
                    candidate -> candidate.m_6084_()
            );

            List<ServerPlayer> suppressedTargets = new ArrayList<>();
            for (Player target : targets) {
                if (target instanceof ServerPlayer targetPlayer) {
                    targetPlayer.getCapability(CultivationProvider.CULTIVATION).ifPresent(targetData -> {
                        if (shouldSuppress(attackerData, targetData)) {
                            suppressedTargets.add(targetPlayer);
                        }
                    });
                }
            }
            List<WanderingCultivator> suppressedCultivators = new ArrayList<>();
            for (WanderingCultivator cultivator : wanderingCultivators) {
                if (shouldSuppress(attackerData.getSimulatedRealm(), attackerData.getSimulatedStage(), cultivator.getCultivationRealm(), cultivator.getCultivationStage())) {
                    suppressedCultivators.add(cultivator);
                }
            }
            int suppressedCount = suppressedTargets.size() + suppressedCultivators.size();
            // Returning here means a call with no valid targets costs no qi.
            if (suppressedCount <= 0) {
                return;
            }
            // If the attacker cannot pay, debuffs are stripped from everyone who would have been
            // hit and nothing is applied.
            if (!spendSuppressionQi(attacker, attackerData, suppressedCount)) {
                clearSuppressionDebuffs(suppressedTargets);
                clearCultivatorSuppressionDebuffs(suppressedCultivators);
                return;
            }
            // Particles on the attacker appear only when its f_19797_ counter is even, which
            // halves the spawn rate.
            if (attacker.f_19797_ % 2 == 0) {
                spawnSuppressionParticles(attacker, 3);
            }
            for (ServerPlayer targetPlayer : suppressedTargets) {
                targetPlayer.getCapability(CultivationProvider.CULTIVATION).ifPresent(targetData -> applySuppression(attackerData, targetData, targetPlayer));
            }
            for (WanderingCultivator cultivator : suppressedCultivators) {
                applySuppressionToCultivator(attacker, cultivator);
            }
        });
    }

    private static double suppressionRadius(ICultivationData data) {
        return suppressionRadius(data.getSimulatedRealm(), data.getSimulatedStage());
    }

    /**
     * Stages are counted as 15 per realm above realm id 1, then scaled. Realm 1 stage 2 gives 2
     * stages and 10 + 2*3 = 16. Realm 1 stage 4 gives 22, capped to 20. Realm 2 stage 0 gives 15
     * stages and 55, capped to 20. A realm id of 0 gives a negative count, clamped to 0, so the
     * radius is 10.
     */
    public static double suppressionRadius(CultivationRealm realm, int stage) {
        int realmId = Math.max(0, realm.getCommandId());
        int resolvedStage = Math.max(0, stage);
        int totalAdvancements = (realmId - 1) * MAX_STAGES_PER_REALM_FOR_RADIUS + resolvedStage;
        return Math.min(MAX_SUPPRESSION_RADIUS, BASE_RADIUS + Math.max(0, totalAdvancements) * RADIUS_PER_ADVANCEMENT);
    }

    private static boolean shouldSuppress(ICultivationData attacker, ICultivationData target) {
        return shouldSuppress(attacker.getSimulatedRealm(), attacker.getSimulatedStage(), target.getSimulatedRealm(), target.getSimulatedStage());
    }

    /**
     * A higher realm id always suppresses and a lower one never does. Within the same realm, ids
     * below 2 never suppress; from 2 up the attacker needs a lead of at least three stages. For
     * example, realm 2 stage 5 against stage 2 suppresses, but against stage 3 it does not. An
     * attacker realm id of 0 or below never suppresses.
     */
    public static boolean shouldSuppress(CultivationRealm attackerRealm, int attackerStage, CultivationRealm targetRealm, int targetStage) {
        int attackerRealmId = attackerRealm.getCommandId();
        int targetRealmId = targetRealm.getCommandId();
        if (attackerRealmId <= 0) {
            return false;
        }
        if (attackerRealmId > targetRealmId) {
            return true;
        }
        if (attackerRealmId < targetRealmId) {
            return false;
        }
        if (attackerRealmId < 2) {
            return false;
        }
        return attackerStage - targetStage >= 3;
    }

    /**
     * The mark is set before the counter check because sustainSuppressionCounter refuses unless
     * the player is already marked. A countering target loses the f_19597_ effect instead of
     * gaining it at amplifier 5; f_19599_ at amplifier 2 is applied either way.
     */
    private static void applySuppression(ICultivationData attacker, ICultivationData target, ServerPlayer targetPlayer) {
        markSuppressed(targetPlayer);
        long now = targetPlayer.m_284548_().m_46467_();
        boolean countering = isSuppressionInputActive(targetPlayer, now) && sustainSuppressionCounter(targetPlayer, target, now);
        if (countering) {
            targetPlayer.m_21195_(MobEffects.f_19597_);
        } else {
            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SUPPRESSION_EFFECT_TICKS, 5, true, false, true));
        }
        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SUPPRESSION_EFFECT_TICKS, 2, true, false, true));
        int rankGap = Math.max(1, CultivationRealm.powerRank(attacker.getSimulatedRealm(), attacker.getSimulatedStage())
                - CultivationRealm.powerRank(target.getSimulatedRealm(), target.getSimulatedStage()));
        // The gap is at least 1. A gap of 1 gives 0.53, a gap of 5 gives 0.85, and a gap of 13 or
        // more reaches the 1.45 cap.
        float magnitude = Math.min(1.45F, 0.45F + rankGap * 0.08F);
        ModNetwork.sendScreenShake(targetPlayer, 32, magnitude);
        if (targetPlayer.f_19797_ % 2 == 0) {
            spawnSuppressionParticles(targetPlayer, 3);
        }
    }

    /**
     * Mirrors applySuppression but takes the attacker as a bare realm and stage, and always spawns
     * 12 particles instead of 3 on even ticks.
     */
    public static void applyCultivatorSuppression(CultivationRealm attackerRealm, int attackerStage, ICultivationData target, ServerPlayer targetPlayer) {
        markSuppressed(targetPlayer);
        long now = targetPlayer.m_284548_().m_46467_();
        boolean countering = isSuppressionInputActive(targetPlayer, now) && sustainSuppressionCounter(targetPlayer, target, now);
        if (countering) {
            targetPlayer.m_21195_(MobEffects.f_19597_);
        } else {
            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SUPPRESSION_EFFECT_TICKS, 5, true, false, true));
        }
        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SUPPRESSION_EFFECT_TICKS, 2, true, false, true));
        int rankGap = Math.max(1, CultivationRealm.powerRank(attackerRealm, attackerStage)
                - CultivationRealm.powerRank(target.getSimulatedRealm(), target.getSimulatedStage()));
        ModNetwork.sendScreenShake(targetPlayer, 32, Math.min(1.45F, 0.45F + rankGap * 0.08F));
        spawnSuppressionParticles(targetPlayer, 12);
    }

    /**
     * Every application pushes the expiry to now + 60, so continuous suppression keeps the mark
     * alive.
     */
    private static void markSuppressed(ServerPlayer player) {
        SUPPRESSED_UNTIL.put(player.m_20148_(), player.m_284548_().m_46467_() + SUPPRESSION_EFFECT_TICKS);
    }

    /**
     * Qi is taken in whole points only. With a max qi of 1000, the first tick's debt is 2.5, so 2
     * is taken and 0.5 carried; the next tick reaches 3.0 and takes 3. Realm progress is set to
     * the remaining qi after each deduction.
     */
    private static boolean sustainSuppressionCounter(ServerPlayer player, ICultivationData data, long now) {
        UUID playerId = player.m_20148_();
        if (!isMarkedSuppressed(player, now) || !isSuppressionInputActive(player, now) || data.getMaxQi() <= 0 || data.getQi() <= 0) {
            return false;
        }
        // Drain at most once per game tick, even when called from several places.
        long lastDrainTick = COUNTER_LAST_DRAIN_TICK.getOrDefault(playerId, Long.MIN_VALUE);
        if (lastDrainTick == now) {
            return true;
        }
        // Fractional costs accumulate as debt until a whole point of qi can be taken.
        double debt = COUNTER_QI_DEBT.getOrDefault(playerId, 0.0D) + data.getMaxQi() * COUNTER_QI_COST_PER_TICK;
        int wholeCost = (int) Math.floor(debt);
        // When the whole cost exceeds current qi, qi and progress drop to 0 and the counter fails.
        // A cost exactly equal to qi still succeeds and leaves 0.
        if (wholeCost > data.getQi()) {
            data.setQi(0);
            data.setRealmProgress(0);
            COUNTER_QI_DEBT.remove(playerId);
            COUNTER_LAST_DRAIN_TICK.put(playerId, now);
            ModNetwork.syncToTrackingAndSelf(player);
            return false;
        }
        // A call that reaches no whole point stores the debt without syncing to clients.
        if (wholeCost > 0) {
            data.setQi(data.getQi() - wholeCost);
            data.setRealmProgress(data.getQi());
            debt -= wholeCost;
            ModNetwork.syncToTrackingAndSelf(player);
        }
        COUNTER_QI_DEBT.put(playerId, debt);
        COUNTER_LAST_DRAIN_TICK.put(playerId, now);
        return true;
    }

    private static boolean isSuppressionInputActive(ServerPlayer player, long now) {
        // Inclusive comparison, so the expiry tick itself still counts as active.
        return SUPPRESSION_INPUT_UNTIL.getOrDefault(player.m_20148_(), Long.MIN_VALUE) >= now;
    }

    private static boolean isMarkedSuppressed(ServerPlayer player, long now) {
        return SUPPRESSED_UNTIL.getOrDefault(player.m_20148_(), Long.MIN_VALUE) >= now;
    }

    private static void cleanupExpired(UUID playerId, long now) {
        if (SUPPRESSION_INPUT_UNTIL.getOrDefault(playerId, Long.MIN_VALUE) < now) {
            SUPPRESSION_INPUT_UNTIL.remove(playerId);
        }
        // Once the mark lapses, counter debt and the drain tick are also reset, so a later
        // suppression starts from zero debt.
        if (SUPPRESSED_UNTIL.getOrDefault(playerId, Long.MIN_VALUE) < now) {
            SUPPRESSED_UNTIL.remove(playerId);
            COUNTER_QI_DEBT.remove(playerId);
            COUNTER_LAST_DRAIN_TICK.remove(playerId);
        }
    }

    /**
     * With one target, 0.25 accrues per call and a whole qi is taken every fourth call. With six
     * targets, the first call takes 1 and carries 0.5, and the next takes 2 with nothing carried.
     */
    private static boolean spendSuppressionQi(ServerPlayer attacker, ICultivationData data, int targetCount) {
        if (targetCount <= 0) {
            return true;
        }
        // An attacker already at zero qi loses any stored debt and gets the no-qi message.
        if (data.getQi() <= 0) {
            SUPPRESSION_QI_DEBT.remove(attacker.m_20148_());
            attacker.m_5661_(Component.m_237115_("message.xianxia_cultivation.suppression_no_qi"), true);
            return false;
        }

        // Fractional per-target costs accumulate as debt until a whole point of qi can be taken.
        double debt = SUPPRESSION_QI_DEBT.getOrDefault(attacker.m_20148_(), 0.0D) + QI_COST_PER_TARGET_PER_TICK * targetCount;
        int wholeQiCost = (int) Math.floor(debt);
        if (wholeQiCost <= 0) {
            SUPPRESSION_QI_DEBT.put(attacker.m_20148_(), debt);
            return true;
        }
        // When the whole cost exceeds remaining qi, that qi is taken to 0 and the call fails.
        if (data.getQi() < wholeQiCost) {
            data.setQi(0);
            data.setRealmProgress(0);
            SUPPRESSION_QI_DEBT.remove(attacker.m_20148_());
            attacker.m_5661_(Component.m_237115_("message.xianxia_cultivation.suppression_no_qi"), true);
            ModNetwork.syncToTrackingAndSelf(attacker);
            return false;
        }

        data.setQi(data.getQi() - wholeQiCost);
        data.setRealmProgress(data.getQi());
        SUPPRESSION_QI_DEBT.put(attacker.m_20148_(), debt - wholeQiCost);
        ModNetwork.syncToTrackingAndSelf(attacker);
        return true;
    }

    /**
     * Removes the suppressed mark and counter debt too, so these players can suppress others again
     * straight away.
     */
    private static void clearSuppressionDebuffs(List<ServerPlayer> targets) {
        for (ServerPlayer target : targets) {
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
            SUPPRESSED_UNTIL.remove(target.m_20148_());
            COUNTER_QI_DEBT.remove(target.m_20148_());
        }
    }

    private static void applySuppressionToCultivator(ServerPlayer attacker, WanderingCultivator cultivator) {
        cultivator.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SUPPRESSION_EFFECT_TICKS, 5, true, false, true));
        cultivator.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SUPPRESSION_EFFECT_TICKS, 2, true, false, true));
        // Keeps the current f_82480_ component of m_20184_ and zeroes the other two.
        cultivator.m_20334_(0.0D, cultivator.m_20184_().f_82480_, 0.0D);
        if (cultivator.f_19797_ % 2 == 0) {
            spawnSuppressionParticles(cultivator, 3);
        }
    }

    public static void spawnSuppressionParticles(LivingEntity entity, int count) {
        // Particles are sent only from a ServerLevel; a non-positive count sends nothing.
        if (count <= 0 || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The spread is 62% of m_20205_, but never less than 0.38. Particles centre at 78% of
        // m_20206_ above the base position, with a vertical spread of 24% of it.
        double horizontalSpread = Math.max(0.38D, entity.m_20205_() * 0.62D);
        serverLevel.m_8767_(ModParticles.QI_SUPPRESSION.get(),
                entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.78D, entity.m_20189_(),
                count,
                horizontalSpread,
                entity.m_20206_() * 0.24D,
                horizontalSpread,
                0.018D);
    }

    /**
     * Cultivators have no map state, so only their effects are removed.
     */
    private static void clearCultivatorSuppressionDebuffs(List<WanderingCultivator> targets) {
        for (WanderingCultivator target : targets) {
            target.m_21195_(MobEffects.f_19597_);
            target.m_21195_(MobEffects.f_19599_);
        }
    }
}
