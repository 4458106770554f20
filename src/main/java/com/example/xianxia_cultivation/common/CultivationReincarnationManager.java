/*
 * Resets a player's cultivation once the last main quest is done, carrying over the reincarnation
 * count, rerolls and learned techniques. reincarnate first checks canReincarnate, then captures
 * the learned techniques and loads a newly constructed CultivationData's serialized state into the
 * capability. It then writes back the carried values and the techniques usable at MORTAL.
 * Afterwards it clears masteries, flight, two effects and realm suppression, reapplies attribute
 * modifiers and syncs. TechniqueKnowledge and LearnedTechnique form a snapshot-and-restore pair,
 * so a technique kept across reincarnation needs a constant in LearnedTechnique.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModEffects;

import java.util.EnumSet;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/// Stateless helper for complete guided-cultivation reincarnation resets.
/// 无状态辅助类，用于修炼引导中所有轮回重置。
public final class CultivationReincarnationManager {
    /**
     * Added to the remaining rerolls on each reincarnation and shown in the completion message.
     */
    public static final int BONUS_REROLLS = 25;

    private CultivationReincarnationManager() {
    }

    /**
     * Requires both that the active main quest index has moved past the last entry and that the
     * last quest's status is COMPLETED. MAIN_QUESTS must not be empty, since its final entry is
     * read at size - 1.
     */
    public static boolean canReincarnate(ICultivationData data) {
        Mission finalMission = MissionRegistry.MAIN_QUESTS.get(MissionRegistry.MAIN_QUESTS.size() - 1);
        return data.getActiveMainQuestIndex() >= MissionRegistry.MAIN_QUESTS.size()
                && CultivationQuestManager.status(data, finalMission.id()) == MissionStatus.COMPLETED;
    }

    public static boolean reincarnate(ServerPlayer player) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            if (!canReincarnate(data)) {
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.reincarnation_unavailable"), true);
                return false;
            }

            // Preserve learned techniques before the capability reset.
            // 在能力重置前，保存已经学会的秘法。
            TechniqueKnowledge preservedTechniques = TechniqueKnowledge.capture(data);
            // The count grows by one. The reroll sum is done in long and capped at
            // Integer.MAX_VALUE, so a value near the cap stays at the cap instead of wrapping
            // negative.
            int nextReincarnationCount = data.getReincarnationCount() + 1;
            int nextRemainingRerolls = (int) Math.min(Integer.MAX_VALUE,
                    (long) data.getRemainingRerolls() + BONUS_REROLLS);

            // After this, data holds the serialized state of a fresh instance, so every value
            // still needed was read into locals before this point.
            CultivationData blankSlate = new CultivationData();
            data.deserializeNBT(blankSlate.serializeNBT());
            data.setHasChosenRace(false);
            data.setHasChosenQiColor(false);
            data.setReincarnationCount(nextReincarnationCount);
            data.setRemainingRerolls(nextRemainingRerolls);
            // Only techniques whose required realm is at or below MORTAL come back, since the
            // player restarts there.
            preservedTechniques.restore(data, CultivationRealm.MORTAL);

            // Masteries reset even for retained techniques.
            // 即使保留了秘法，熟练度也会重置。
            resetMasteries(data);
            data.setFlightEnabled(false);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            // Modifiers are reapplied first, so m_21153_ receives the m_21233_ value that comes
            // from the reset attributes.
            player.m_21153_(player.m_21233_());
            if (!player.m_7500_() && !player.m_5833_()) {
                player.m_150110_().f_35935_ = false;
                player.m_150110_().f_35936_ = false;
                player.m_6885_();
            }
            // Removes QI_DEVIATION and DRAGON_EXHAUSTION and clears the RealmSuppressionHandler
            // entry keyed by m_20148_, so none of them carry into the new start.
            player.m_21195_(ModEffects.QI_DEVIATION.get());
            player.m_21195_(ModEffects.DRAGON_EXHAUSTION.get());
            RealmSuppressionHandler.clear(player.m_20148_());
            ModNetwork.syncToTrackingAndSelf(player);
            // The multiplier is formatted with Locale.ROOT to one decimal, so the separator is a
            // dot whatever the server locale is.
            player.m_213846_(Component.m_237110_("message.xianxia_cultivation.reincarnation_complete",
                    nextReincarnationCount,
                    BONUS_REROLLS,
                    String.format(Locale.ROOT, "%.1f", data.getReincarnationQiMultiplier())));
            return true;
        }).orElse(false);
    }

    /**
     * Clears the active flags together with the mastery levels and points for Qi Fist, the partial
     * dragon transformation and the constitution. Learned flags stay as restore left them.
     */
    private static void resetMasteries(ICultivationData data) {
        data.setQiFistActive(false);
        data.setQiFistMasteryLevel(0);
        data.setQiFistMasteryPoints(0);
        data.setPartialDragonTransformationActive(false);
        data.setPartialDragonTransformationMastery(0);
        data.setPartialDragonTransformationMasteryPoints(0);
        data.setConstitutionActive(false);
        data.setConstitutionMasteryLevel(0);
        data.setConstitutionMasteryPoints(0);
    }

    /// A snapshot of abilities and techniques that survive reincarnation.
    /// 在轮回后保留的能力和秘法快照。
    private record TechniqueKnowledge(EnumSet<LearnedTechnique> learnedTechniques) {
        /**
         * Tests every LearnedTechnique constant against the current data before the reset erases
         * it.
         */
        private static TechniqueKnowledge capture(ICultivationData data) {
            EnumSet<LearnedTechnique> techniques = EnumSet.noneOf(LearnedTechnique.class);
            for (LearnedTechnique technique : LearnedTechnique.values()) {
                if (technique.isLearned(data)) {
                    techniques.add(technique);
                }
            }
            return new TechniqueKnowledge(techniques);
        }

        /**
         * Techniques that need a higher realm than the one given are dropped rather than restored.
         */
        private void restore(ICultivationData data, CultivationRealm realm) {
            for (LearnedTechnique technique : learnedTechniques) {
                if (technique.canUseAt(realm)) {
                    technique.restore(data);
                }
            }
        }
    }

    /// Every technique whose learned state is retained across reincarnation.
    /// 保留所有习得状态的秘法类型。
    private enum LearnedTechnique {
        /**
         * Requires MORTAL, so canUseAt accepts it at any realm, including the MORTAL restart.
         */
        QI_FIST(CultivationRealm.MORTAL) {
            @Override
            boolean isLearned(ICultivationData data) {
                return data.hasQiFist();
            }

            @Override
            void restore(ICultivationData data) {
                data.setHasQiFist(true);
            }
        };

        private final CultivationRealm requiredRealm;

        LearnedTechnique(CultivationRealm requiredRealm) {
            this.requiredRealm = requiredRealm;
        }

        /**
         * Order is decided by getCommandId values, so a technique is usable when its required
         * realm's id is at or below the given realm's id.
         */
        boolean canUseAt(CultivationRealm realm) {
            return requiredRealm.getCommandId() <= realm.getCommandId();
        }

        abstract boolean isLearned(ICultivationData data);

        abstract void restore(ICultivationData data);
    }
}
