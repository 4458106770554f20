/*
 * Switches two qi-fuelled forms on and off for a server player and drains qi while they stay on.
 * The toggle methods read the cultivation capability, flip the active flag, reset the matching
 * drain remainder, call reapplyAttributesPreservingHealthRatio and sync through ModNetwork. tick
 * receives data that is already resolved and runs the per-second drain for each active form,
 * syncing once if either drain reports a change. Both drains carry fractional qi in a stored
 * remainder. Running out of qi turns the form off through the same deactivation helpers the
 * toggles use. Every path that ends the dragon form adds a DRAGON_EXHAUSTION effect scaled by
 * mastery.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;

/// Manages toggled physical forms: the partial dragon transformation and the constitution.
public final class CultivationFormManager {
    /**
     * Fraction of max qi drained per second in the dragon form. At 1000 max qi this is 7 qi per
     * second. At 100 max qi it is 0.7, so a whole point is taken only on seconds where the carried
     * remainder pushes the total past 1.
     */
    public static final double PARTIAL_TRANSFORMATION_QI_DRAIN_PERCENT_PER_SECOND = 0.007D;

    private CultivationFormManager() {
    }

    /**
     * Does nothing unless the player is a dragon-race cultivator. An active form is turned off
     * with exhaustion. An inactive one turns on only with positive qi and when m_21023_ is false
     * for DRAGON_EXHAUSTION, so the exhaustion from the last deactivation blocks reactivation.
     * Activation charges no qi up front; the cost comes from the drain in tick.
     */
    public static void togglePartialDragonTransformation(ServerPlayer serverPlayer) {
        serverPlayer.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.isCultivator() || data.getRace() != PlayerRace.DRAGON) {
                return;
            }

            if (data.isPartialDragonTransformationActive()) {
                deactivatePartialDragonTransformation(serverPlayer, data, true);
                return;
            }

            if (data.getQi() <= 0 || serverPlayer.m_21023_(ModEffects.DRAGON_EXHAUSTION.get())) {
                return;
            }

            data.setPartialDragonTransformationActive(true);
            // Clears any stored fraction so the first drain is based on the per-second amount
            // alone.
            data.setPartialDragonTransformationQiDrainRemainder(0.0D);
            reapplyAttributesPreservingHealthRatio(serverPlayer, data);
            serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 0.45F, 1.35F);
            ModNetwork.syncToTrackingAndSelf(serverPlayer);
        });
    }

    /**
     * Works for any cultivator with positive max qi. Turning the constitution on and turning it
     * off both charge the configured percentage of max qi, but only turning it on is refused when
     * qi is short. Example: 500 max qi and a cost setting of 0.05 give a cost of 25.
     */
    public static void toggleConstitution(ServerPlayer serverPlayer) {
        serverPlayer.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.isCultivator() || data.getMaxQi() <= 0) {
                return;
            }

            int toggleCost = percentageQiCost(data, ProgressionConfig.CONSTITUTION_TOGGLE_QI_COST.get());
            boolean nextActive = !data.isConstitutionActive();
            if (nextActive && data.getQi() < toggleCost) {
                serverPlayer.m_5661_(Component.m_237110_("message.xianxia_cultivation.constitution_not_enough_qi", toggleCost), true);
                return;
            }

            // When turning off with less qi than the cost, min takes only what is left, so qi ends
            // at zero and never goes negative. Realm progress is then set to match qi, as in every
            // drain in this class.
            data.setQi(Math.max(0, data.getQi() - Math.min(data.getQi(), toggleCost)));
            data.setRealmProgress(data.getQi());
            data.setConstitutionActive(nextActive);
            data.setConstitutionQiDrainRemainder(0.0D);
            reapplyAttributesPreservingHealthRatio(serverPlayer, data);
            serverPlayer.m_5661_(Component.m_237115_(nextActive
                    ? "message.xianxia_cultivation.constitution_activated"
                    : "message.xianxia_cultivation.constitution_deactivated"), true);
            ModNetwork.syncToTrackingAndSelf(serverPlayer);
        });
    }

    /**
     * Each drain helper returns true when it changed qi, mastery or the remainder, so a single
     * sync covers both forms. The helpers return false when nothing changed or when a deactivation
     * helper has already synced.
     */
    public static void tick(ServerPlayer serverPlayer, ICultivationData data) {
        boolean changed = false;
        if (data.isPartialDragonTransformationActive()) {
            changed |= tickPartialDragonTransformation(serverPlayer, data);
        }
        if (data.isConstitutionActive()) {
            changed |= tickConstitution(serverPlayer, data);
        }
        if (changed) {
            ModNetwork.syncToTrackingAndSelf(serverPlayer);
        }
    }

    /**
     * Turns the form off if the player is no longer a dragon-race cultivator or max qi is not
     * positive. Otherwise it acts only when f_19797_ is a multiple of 20, granting passive mastery
     * first and then draining qi.
     */
    private static boolean tickPartialDragonTransformation(ServerPlayer serverPlayer, ICultivationData data) {
        if (!data.isCultivator() || data.getRace() != PlayerRace.DRAGON || data.getMaxQi() <= 0) {
            deactivatePartialDragonTransformation(serverPlayer, data, true);
            return false;
        }
        if (serverPlayer.f_19797_ % 20 != 0) {
            return false;
        }

        grantPartialDragonPassiveMastery(serverPlayer, data);
        // With 150 max qi the exact drain is 1.05 in the first second, so 1 qi is taken and 0.05
        // is carried. The carried part grows by 0.05 each second until it adds an extra point.
        double exact = data.getMaxQi() * PARTIAL_TRANSFORMATION_QI_DRAIN_PERCENT_PER_SECOND
                + data.getPartialDragonTransformationQiDrainRemainder();
        int drain = (int) Math.floor(exact);
        // Carry the fractional part of the drain over to the next second.
        data.setPartialDragonTransformationQiDrainRemainder(exact - drain);
        // Below one whole point nothing is taken this second, but true is still returned because
        // the stored remainder changed.
        if (drain <= 0) {
            return true;
        }

        // Using <= means a drain that would leave exactly zero also ends the form, so it never
        // stays active at zero qi.
        if (data.getQi() <= drain) {
            data.setQi(0);
            data.setRealmProgress(0);
            deactivatePartialDragonTransformation(serverPlayer, data, true);
            serverPlayer.m_5661_(Component.m_237115_("message.xianxia_cultivation.partial_transformation_qi_exhausted"), true);
            return false;
        }

        data.setQi(data.getQi() - drain);
        data.setRealmProgress(data.getQi());
        return true;
    }

    /**
     * Unlike the dragon form, there is no race check, and deactivation here adds no exhaustion
     * effect. A gained mastery level reapplies attributes before any drain is taken in the same
     * second.
     */
    private static boolean tickConstitution(ServerPlayer serverPlayer, ICultivationData data) {
        if (!data.isCultivator() || data.getMaxQi() <= 0) {
            forceDeactivateConstitution(serverPlayer, data);
            return false;
        }
        if (serverPlayer.f_19797_ % 20 != 0) {
            return false;
        }

        int masteryGain = data.addConstitutionMasteryPoints(ProgressionConfig.CONSTITUTION_PASSIVE_MASTERY_POINTS.get());
        if (masteryGain > 0) {
            reapplyAttributesPreservingHealthRatio(serverPlayer, data);
            serverPlayer.m_213846_(Component.m_237110_("message.xianxia_cultivation.constitution_mastery_up",
                    data.getConstitutionMasteryLevel()));
        }

        // At maximum mastery the constitution no longer drains qi. The remainder is cleared, and a
        // change is reported only if a level was gained this second.
        if (data.getConstitutionMasteryLevel() >= CultivationData.maxConstitutionMasteryLevel()) {
            data.setConstitutionQiDrainRemainder(0.0D);
            return masteryGain > 0;
        }

        // Uses the same carry scheme as the dragon form, but the rate comes from ProgressionConfig
        // on each drain rather than from a constant.
        double exact = data.getMaxQi() * ProgressionConfig.CONSTITUTION_QI_DRAIN_PER_SECOND.get()
                + data.getConstitutionQiDrainRemainder();
        int drain = (int) Math.floor(exact);
        data.setConstitutionQiDrainRemainder(exact - drain);
        if (drain <= 0) {
            return true;
        }

        if (data.getQi() <= drain) {
            data.setQi(0);
            data.setRealmProgress(0);
            forceDeactivateConstitution(serverPlayer, data);
            serverPlayer.m_5661_(Component.m_237115_("message.xianxia_cultivation.constitution_qi_exhausted"), true);
            return false;
        }

        data.setQi(data.getQi() - drain);
        data.setRealmProgress(data.getQi());
        return true;
    }

    /**
     * Adds the configured passive points. A positive result means a level was crossed, so
     * attributes are reapplied and the new mastery value is sent to the player.
     */
    private static boolean grantPartialDragonPassiveMastery(ServerPlayer serverPlayer, ICultivationData data) {
        int gained = data.addPartialDragonTransformationMasteryPoints(ProgressionConfig.DRAGON_FORM_PASSIVE_MASTERY_POINTS.get());
        if (gained <= 0) {
            return false;
        }

        reapplyAttributesPreservingHealthRatio(serverPlayer, data);
        serverPlayer.m_213846_(Component.m_237110_("message.xianxia_cultivation.dragon_form_mastery_up",
                data.getPartialDragonTransformationMastery()));
        return true;
    }

    /**
     * Does nothing when the constitution is already inactive, so repeat calls do not resync.
     * Clearing the remainder lets a later activation start fresh.
     */
    private static void forceDeactivateConstitution(ServerPlayer serverPlayer, ICultivationData data) {
        if (!data.isConstitutionActive()) {
            return;
        }

        data.setConstitutionActive(false);
        data.setConstitutionQiDrainRemainder(0.0D);
        reapplyAttributesPreservingHealthRatio(serverPlayer, data);
        ModNetwork.syncToTrackingAndSelf(serverPlayer);
    }

    /**
     * Negative percentages are treated as zero, the result is rounded up, and the cost is never
     * below 1, so even a zero percentage charges one qi. With 30 max qi and 0.05, the value 1.5
     * rounds up to 2.
     */
    private static int percentageQiCost(ICultivationData data, double percentage) {
        return Math.max(1, (int) Math.ceil(data.getMaxQi() * Math.max(0.0D, percentage)));
    }

    /**
     * Returns at once if the form is already off, so calls from several paths cannot stack
     * exhaustion or sync twice.
     */
    private static void deactivatePartialDragonTransformation(ServerPlayer serverPlayer, ICultivationData data, boolean applyExhaustion) {
        if (!data.isPartialDragonTransformationActive()) {
            return;
        }

        data.setPartialDragonTransformationActive(false);
        data.setPartialDragonTransformationQiDrainRemainder(0.0D);
        reapplyAttributesPreservingHealthRatio(serverPlayer, data);
        if (applyExhaustion) {
            int mastery = data.getPartialDragonTransformationMastery();
            // Mastery 0 gives amplifier 2 for 700 ticks, mastery 3 gives amplifier 1 for 400
            // ticks, and mastery 5 or more gives amplifier 0 at the 200-tick floor.
            int exhaustionAmplifier = mastery >= 5 ? 0 : mastery >= 3 ? 1 : 2;
            int duration = Math.max(200, 700 - mastery * 100);
            serverPlayer.m_7292_(new MobEffectInstance(ModEffects.DRAGON_EXHAUSTION.get(), duration, exhaustionAmplifier, false, true, true));
        }
        ModNetwork.syncToTrackingAndSelf(serverPlayer);
    }

    /**
     * Keeps the m_21223_ to m_21233_ ratio across the attribute change. The ratio is clamped to
     * 0..1, and the divisor is floored at 1 so it is never zero. Example: 15 against 20 gives
     * 0.75; if m_21233_ becomes 30 after modifiers, 22.5 is passed to m_21153_, and never less
     * than 1.
     */
    public static void reapplyAttributesPreservingHealthRatio(ServerPlayer serverPlayer, ICultivationData data) {
        float previousMaxHealth = Math.max(1.0F, serverPlayer.m_21233_());
        float healthRatio = Math.max(0.0F, Math.min(1.0F, serverPlayer.m_21223_() / previousMaxHealth));
        CultivationAttributes.applyEffectiveModifiers(serverPlayer, data);
        serverPlayer.m_21153_(Math.max(1.0F, serverPlayer.m_21233_() * healthRatio));
    }
}
