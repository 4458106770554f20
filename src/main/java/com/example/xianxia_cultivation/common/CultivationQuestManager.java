/*
 * Tracks a player's main and secondary missions in per-player NBT. Each mission lives under its
 * own "Mission_<id>" tag as a Status name, a Progress count and optional objective flags. Forge
 * event handlers and the cultivation hooks feed progress into updateProgress or completeObjective,
 * which move an ACTIVE mission to READY_TO_CLAIM. resolveReward then grants the rewards, marks the
 * mission COMPLETED and, for main quests, advances the active main quest index. Every status or
 * progress read first runs initialize, which rebuilds the stored data whenever its schema version
 * differs, and most state changes end with a network sync to the player and its trackers.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.KarmaStanding;
import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.mission.MissionType;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.mission.TraitRewardRegistry;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModItems;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CultivationQuestManager {
    /**
     * Stored under "SchemaVersion"; any stored value other than this one makes initialize discard
     * and rebuild the mission data.
     */
    private static final int SCHEMA_VERSION = 5;
    /**
     * Values written through data.setQuestStatus to mirror the current quest's state alongside the
     * per-mission Status strings.
     */
    public static final int QUEST_STATUS_ACTIVE = 0;
    public static final int QUEST_STATUS_READY_TO_CLAIM = 1;

    private CultivationQuestManager() {
    }

    /**
     * Migrates the mission tag when its schema version is not current: main quest states are
     * derived only from the active index, while secondary missions carry over their status and
     * progress.
     */
    public static void initialize(ICultivationData data) {
        CompoundTag previous = data.getMissionData();
        if (previous.m_128451_("SchemaVersion") == SCHEMA_VERSION) {
            return;
        }

        // Built from an empty tag, so objective flags and missions that are neither main quests
        // nor SECONDARY are not carried over.
        CompoundTag migrated = new CompoundTag();
        migrated.m_128405_("SchemaVersion", SCHEMA_VERSION);
        // Clamped to 0..size, where size means every main quest is done; with ten main quests a
        // stored index of 12 becomes 10, so all ten are written COMPLETED and none ACTIVE.
        int activeIndex = Math.max(0, Math.min(data.getActiveMainQuestIndex(), MissionRegistry.MAIN_QUESTS.size()));

        for (int index = 0; index < MissionRegistry.MAIN_QUESTS.size(); index++) {
            Mission mission = MissionRegistry.MAIN_QUESTS.get(index);
            if (index < activeIndex) {
                setState(migrated, mission.id(), MissionStatus.COMPLETED, mission.target());
            } else if (index == activeIndex) {
                setState(migrated, mission.id(), MissionStatus.ACTIVE, 0);
            } else {
                setState(migrated, mission.id(), MissionStatus.LOCKED, 0);
            }
        }

        for (Mission mission : MissionRegistry.MISSIONS) {
            if (mission.type() == MissionType.SECONDARY) {
                MissionStatus oldStatus = statusFrom(previous, mission.id());
                int oldProgress = progressFrom(previous, mission.id());
                // Any other stored status, and any unrecognised name that statusFrom maps to
                // LOCKED, becomes LOCKED; progress is capped at the mission's target.
                MissionStatus migratedStatus = oldStatus == MissionStatus.AVAILABLE
                        || oldStatus == MissionStatus.ACTIVE
                        || oldStatus == MissionStatus.READY_TO_CLAIM
                        || oldStatus == MissionStatus.COMPLETED
                        ? oldStatus : MissionStatus.LOCKED;
                setState(migrated, mission.id(), migratedStatus, Math.min(mission.target(), oldProgress));
            }
        }

        // Must be stored before status() is called below: status() calls initialize again, which
        // would otherwise see the old version and migrate recursively.
        data.setMissionData(migrated);
        // Any reward that was waiting to be claimed is cleared by the migration.
        data.setPendingReward(PendingReward.NONE);
        data.setActiveMainQuestIndex(activeIndex);

        // When no main quest exists at the clamped index, the current quest id is set to 0.
        Mission activeMission = MissionRegistry.mainAtIndex(activeIndex).orElse(null);
        data.setCurrentQuestId(activeMission == null ? 0 : activeMission.id());
        data.setQuestStatus(activeMission != null
                && status(data, activeMission.id()) == MissionStatus.READY_TO_CLAIM
                ? QUEST_STATUS_READY_TO_CLAIM : QUEST_STATUS_ACTIVE);
    }

    /**
     * Triggers migration first; a stored name that is not a MissionStatus constant reads as
     * LOCKED.
     */
    public static MissionStatus status(ICultivationData data, int missionId) {
        initialize(data);
        try {
            return MissionStatus.valueOf(data.getMissionData().m_128469_(key(missionId)).m_128461_("Status"));
        } catch (IllegalArgumentException exception) {
            return MissionStatus.LOCKED;
        }
    }

    /**
     * Negative stored values read as 0.
     */
    public static int progress(ICultivationData data, int missionId) {
        initialize(data);
        return Math.max(0, data.getMissionData().m_128469_(key(missionId)).m_128451_("Progress"));
    }

    public static void recordQiGained(ServerPlayer player, ICultivationData data, int gained) {
        // Intentionally a no-op.
    }

    public static void completeStageAdvancementQuest(ServerPlayer player, ICultivationData data) {
        evaluateCultivationMissions(player, data);
    }

    public static void completeRealmAdvancementQuest(ServerPlayer player, ICultivationData data, CultivationRealm ignored) {
        evaluateCultivationMissions(player, data);
    }

    /**
     * Chooses the check from the active main quest id, so only the current main quest is updated;
     * updateProgress ignores it unless its status is ACTIVE.
     */
    public static void evaluateCultivationMissions(ServerPlayer player, ICultivationData data) {
        switch (activeMainQuestId(data)) {
            // Progress follows the stage until the power rank reaches QI_CONDENSATION 5, then
            // holds at 5, so a higher realm with a low stage still counts as 5; at QI_CONDENSATION
            // stage 3 the value is 3.
            case 1 -> updateProgress(player, data, 1, hasReached(data, CultivationRealm.QI_CONDENSATION, 5) ? 5 : data.getCultivationStage());
            case 2 -> {
                // Progress is advanced directly by qualifying rival-cultivator deaths.
            }
            case 3 -> updateProgress(player, data, 3, hasReached(data, CultivationRealm.QI_CONDENSATION, 10) ? 10 : data.getCultivationStage());
            case 4 -> {
                // Flags are only ever set here, never cleared, so a condition met once keeps
                // counting; the kill flag comes from trackKills.
                setObjectiveFlag(data, 4, "ReachedCondensationPeak", hasReached(data, CultivationRealm.QI_CONDENSATION, CultivationRealm.QI_CONDENSATION.getMaxStage()));
                setObjectiveFlag(data, 4, "QiFistMastery", data.hasQiFist() && data.getQiFistLevel() >= 1);
                refreshCompositeProgress(player, data, 4, "ReachedCondensationPeak", "FoundationCultivatorKill", "QiFistMastery");
            }
            // Progress is 0 or 1, so completion needs a target of 1 or less.
            case 5 -> updateProgress(player, data, 5, hasReached(data, CultivationRealm.FOUNDATION_ESTABLISHMENT, 1) ? 1 : 0);
            case 6 -> refreshCompositeProgress(player, data, 6, "VisitedNether", "ReflectedGhastKill");
            case 7 -> {
                // Completed by defeating a qualifying core-formation cultivator.
            }
            case 8 -> updateProgress(player, data, 8, hasReached(data, CultivationRealm.FOUNDATION_ESTABLISHMENT, CultivationRealm.FOUNDATION_ESTABLISHMENT.getMaxStage()) ? 1 : 0);
            case 9 -> {
                setObjectiveFlag(data, 9, "ReachedCoreFormation", hasReached(data, CultivationRealm.CORE_FORMATION, 1));
                refreshCompositeProgress(player, data, 9, "ReachedCoreFormation", "CoreStageTwoCultivatorKill");
            }
            case 10 -> updateProgress(player, data, 10, hasReached(data, CultivationRealm.NASCENT_SOUL, 1) ? 1 : 0);
            default -> {
                // Other quests are not driven by cultivation progress.
            }
        }
    }

    /**
     * Moves AVAILABLE to ACTIVE and keeps any progress already stored; returns false when the
     * status differs or the player has no cultivation capability.
     */
    public static boolean acceptMission(ServerPlayer player, int missionId) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            if (status(data, missionId) != MissionStatus.AVAILABLE) return false;
            setMissionState(data, missionId, MissionStatus.ACTIVE, progress(data, missionId));
            ModNetwork.syncToTrackingAndSelf(player);
            return true;
        }).orElse(false);
    }

    /**
     * Only missions flagged as NPC-locked can move from LOCKED to AVAILABLE this way; progress is
     * kept.
     */
    public static boolean unlockNpcMission(ServerPlayer player, int missionId) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            Mission mission = MissionRegistry.byId(missionId).orElse(null);
            if (mission == null || !mission.isNpcLocked() || status(data, missionId) != MissionStatus.LOCKED) {
                return false;
            }
            setMissionState(data, missionId, MissionStatus.AVAILABLE, progress(data, missionId));
            ModNetwork.syncToTrackingAndSelf(player);
            return true;
        }).orElse(false);
    }

    /**
     * Moves a LOCKED secondary mission straight to ACTIVE and restarts its progress at 0.
     */
    public static boolean activateSecondaryMission(ServerPlayer player, int missionId) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            Mission mission = MissionRegistry.byId(missionId).orElse(null);
            if (mission == null || mission.type() != MissionType.SECONDARY || status(data, missionId) != MissionStatus.LOCKED) {
                return false;
            }
            setMissionState(data, missionId, MissionStatus.ACTIVE, 0);
            ModNetwork.syncToTrackingAndSelf(player);
            return true;
        }).orElse(false);
    }

    @SubscribeEvent
    public static void trackPickedUpItems(PlayerEvent.ItemPickupEvent event) {
        // Posted only once items went into the inventory, with a copy of what was taken. Stacks
        // this player threw himself are not counted when he collects them again.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getOriginalEntity().m_19749_() == player) return;
        ItemStack stack = event.getStack();
        int count = stack.m_41613_();

        // A single stack can count toward several missions; each amount is added to current
        // progress, and the tick check below can also raise these from inventory totals.
        if (stack.m_150930_(Items.f_42580_)) recordObjectiveProgress(player, 101, count);
        if (stack.m_204117_(ItemTags.f_13180_)) recordObjectiveProgress(player, 104, count);
        if (stack.m_150930_(Items.f_42589_) || stack.m_150930_(Items.f_42736_) || stack.m_150930_(Items.f_42739_)) {
            recordObjectiveProgress(player, 107, count);
        }
        if (stack.m_150930_(Items.f_42416_)) {
            // The picked-up stack is already in the inventory, so the inventory count is the total.
            int total = player.m_150109_().m_18947_(Items.f_42416_);
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> updateProgress(player, data, 103, total));
        }
    }

    /**
     * Adds 1 to mission 105 for each broken block whose state matches either of the two blocks.
     */
    @SubscribeEvent
    public static void trackDiamondMining(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (event.getState().m_60713_(Blocks.f_50089_) || event.getState().m_60713_(Blocks.f_152474_)) {
            recordObjectiveProgress(player, 105, 1);
        }
    }

    /**
     * Runs the mission counters once per death credited to a player; the else-if chain lets a
     * wandering cultivator kill advance at most one main quest.
     */
    @SubscribeEvent
    public static void trackKills(LivingDeathEvent event) {
        ServerPlayer player = killerFrom(event);
        if (player == null) return;

        if (event.getEntity() instanceof WanderingCultivator cultivator) {
            recordObjectiveProgress(player, 102, 1);
            recordObjectiveProgress(player, 109, 1);
            recordObjectiveProgress(player, MissionRegistry.QI_FIST_COMPREHENSION_MISSION_ID, 1);
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                int active = activeMainQuestId(data);
                // Quest 2 counts one per qualifying kill, while quest 7 below jumps straight to 1.
                if (active == 2 && isValidRivalKill(data, cultivator)) {
                    updateProgress(player, data, 2, progress(data, 2) + 1);
                } else if (active == 4 && cultivator.getCultivationRealm() == CultivationRealm.FOUNDATION_ESTABLISHMENT && cultivator.getCultivationStage() == 1) {
                    setObjectiveFlag(data, 4, "FoundationCultivatorKill", true);
                    evaluateCultivationMissions(player, data);
                } else if (active == 7 && cultivator.getCultivationRealm() == CultivationRealm.CORE_FORMATION && cultivator.getCultivationStage() == 1) {
                    updateProgress(player, data, 7, 1);
                } else if (active == 9 && cultivator.getCultivationRealm() == CultivationRealm.CORE_FORMATION && cultivator.getCultivationStage() == 2) {
                    setObjectiveFlag(data, 9, "CoreStageTwoCultivatorKill", true);
                    evaluateCultivationMissions(player, data);
                }
            });
        }
        // Counts only when the killing source is a LargeFireball linked back to this same player.
        if (event.getEntity() instanceof Ghast && event.getSource().m_7640_() instanceof LargeFireball fireball
                && fireball.m_19749_() == player) {
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                if (activeMainQuestId(data) == 6) {
                    setObjectiveFlag(data, 6, "ReflectedGhastKill", true);
                    evaluateCultivationMissions(player, data);
                }
            });
        }
        // Pillager deaths feed mission 106 and IronGolem deaths feed mission 108, one per kill.
        if (event.getEntity() instanceof Pillager) recordObjectiveProgress(player, 106, 1);
        if (event.getEntity() instanceof IronGolem) recordObjectiveProgress(player, 108, 1);
    }

    /**
     * LOWEST priority lets other handlers cancel the event or change its amount first, so hits
     * that end up cancelled or dealing no damage leave the mission alone.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void resetQiFistMissionOnDamage(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getAmount() <= 0.0F || event.isCanceled()) return;
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            int missionId = MissionRegistry.QI_FIST_COMPREHENSION_MISSION_ID;
            // With trackKills adding one per wandering cultivator kill, progress counts kills made
            // since the player last took damage; the status stays ACTIVE and only a real reset
            // messages and syncs.
            if (status(data, missionId) == MissionStatus.ACTIVE && progress(data, missionId) > 0) {
                setMissionState(data, missionId, MissionStatus.ACTIVE, 0);
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_comprehension_reset"), true);
                ModNetwork.syncToTrackingAndSelf(player);
            }
        });
    }

    /**
     * Records visits for main quest 6 and mission 110; arrivals in any other dimension return at
     * once.
     */
    @SubscribeEvent
    public static void trackDimensionVisits(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only the two destinations named by these Level keys are handled; the one that sets the
        // VisitedNether flag also drives quest 6.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || (event.getTo() != Level.f_46429_ && event.getTo() != Level.f_46430_)) return;
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (event.getTo() == Level.f_46429_ && activeMainQuestId(data) == 6) {
                setObjectiveFlag(data, 6, "VisitedNether", true);
                evaluateCultivationMissions(player, data);
            }
            CompoundTag root = data.getMissionData();
            CompoundTag tag = root.m_128469_(key(110));
            String flag = event.getTo() == Level.f_46429_ ? "VisitedNether" : "VisitedEnd";
            // Each destination counts once. A repeat visit returns before writing or syncing, unless
            // mission 110 is ACTIVE: then Progress is recounted from the flags, so visits made
            // before it became active complete it.
            if (tag.m_128471_(flag) && status(data, 110) != MissionStatus.ACTIVE) return;
            tag.m_128379_(flag, true);
            // Counts distinct destinations from the flags, so Progress is 1 after one destination
            // and 2 after both, which triggers completion.
            int distinct = (tag.m_128471_("VisitedNether") ? 1 : 0) + (tag.m_128471_("VisitedEnd") ? 1 : 0);
            tag.m_128405_("Progress", distinct);
            root.m_128365_(key(110), tag);
            data.setMissionData(root);
            // Flags and Progress are written directly whatever the mission's status, but
            // completeObjective acts only when mission 110 is ACTIVE.
            if (distinct >= 2) completeObjective(player, data, 110);
            else ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Reconciles inventory-based missions from actual counts and re-runs the main quest check on a
     * fixed interval.
     */
    @SubscribeEvent
    public static void checkInventoryObjectives(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, on the server side, and when the counter field is a multiple
        // of 20.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || event.player.f_19797_ % 20 != 0) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        int iron = player.m_150109_().m_18947_(Items.f_42416_);
        int beef = player.m_150109_().m_18947_(Items.f_42580_);
        int saplings = countTaggedItems(player, ItemTags.f_13180_);
        int potions = player.m_150109_().m_18947_(Items.f_42589_)
                + player.m_150109_().m_18947_(Items.f_42736_)
                + player.m_150109_().m_18947_(Items.f_42739_);
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // Mission 103 is set to the count once it reaches 24; below that, pickups still update
            // it.
            if (iron >= 24) updateProgress(player, data, 103, iron);
            // These three only ever raise progress, so items used or dropped later do not lower
            // it.
            if (beef > progress(data, 101)) updateProgress(player, data, 101, beef);
            if (saplings > progress(data, 104)) updateProgress(player, data, 104, saplings);
            if (potions > progress(data, 107)) updateProgress(player, data, 107, potions);
            // Re-evaluating here picks up realm and stage changes even when no advancement hook
            // fired.
            evaluateCultivationMissions(player, data);
        });
    }

    /**
     * Non-positive amounts are ignored; the sum is capped at the target by updateProgress, which
     * also ignores missions that are not ACTIVE.
     */
    public static void recordObjectiveProgress(ServerPlayer player, int missionId, int amount) {
        if (amount <= 0) return;
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data ->
                updateProgress(player, data, missionId, progress(data, missionId) + amount));
    }

    /**
     * Marks any known mission COMPLETED at full progress without granting rewards; a skipped main
     * quest advances the index only when it is the active one.
     */
    public static boolean skipMission(ServerPlayer player, int missionId) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            Mission mission = MissionRegistry.byId(missionId).orElse(null);
            if (mission == null) return false;
            setMissionState(data, missionId, MissionStatus.COMPLETED, mission.target());
            if (mission.type() == MissionType.MAIN) {
                advanceActiveMainQuest(data, missionId);
                evaluateCultivationMissions(player, data);
            }
            ModNetwork.syncToTrackingAndSelf(player);
            return true;
        }).orElse(false);
    }

    /**
     * Moves any known mission to READY_TO_CLAIM regardless of its current status; rewards still
     * need a claim.
     */
    public static boolean completeMission(ServerPlayer player, int missionId) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            Mission mission = MissionRegistry.byId(missionId).orElse(null);
            if (mission == null) return false;
            markReadyToClaim(player, data, mission);
            return true;
        }).orElse(false);
    }

    public static boolean claimReward(ServerPlayer player, int missionId) {
        return resolveReward(player, missionId, null);
    }

    public static boolean resolveTraitReward(ServerPlayer player, int missionId, boolean acceptTrait) {
        return resolveReward(player, missionId, acceptTrait);
    }

    /**
     * A null choice means a plain claim; a non-null one answers a trait offer. The mission must be
     * READY_TO_CLAIM.
     */
    private static boolean resolveReward(ServerPlayer player, int missionId, Boolean acceptTrait) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            Mission mission = MissionRegistry.byId(missionId).orElse(null);
            if (mission == null || status(data, missionId) != MissionStatus.READY_TO_CLAIM) return false;
            // A mission with a trait reward can only be resolved with a choice, and one without
            // only without; e.g. claimReward on a trait mission returns false and grants nothing.
            if (mission.traitReward().isPresent() != (acceptTrait != null)) return false;

            // Trait rewards are applied only when the choice is true; declining skips them while
            // the other rewards are still granted.
            for (PendingReward reward : mission.rewards()) {
                if (reward.type() == PendingReward.Type.TRAIT || reward.type() == PendingReward.Type.TRAIT_UNLOCK) {
                    if (Boolean.TRUE.equals(acceptTrait)) {
                        Optional<CultivationTrait> trait = TraitRewardRegistry.resolve(reward.rewardId());
                        if (trait.isEmpty()) return false;
                        if (reward.type() == PendingReward.Type.TRAIT_UNLOCK) grantTraitUnlock(data, reward.rewardId());
                        data.setTrait(trait.get());
                    }
                    continue;
                }
                grantReward(player, data, reward);
            }
            // Contribution goes straight to the sect when the player has a non-blank sect name and
            // a rank other than NONE; otherwise it is held as pending.
            if (mission.sectContributionReward() > 0) {
                boolean immediate = !data.getCurrentSect().isBlank() && data.getSectRank() != SectRank.NONE;
                if (immediate) {
                    data.addSectContributionPoints(mission.sectContributionReward());
                } else {
                    data.addPendingSectContribution(mission.sectContributionReward());
                }
                player.m_213846_(Component.m_237110_(
                        immediate
                                ? "message.xianxia_cultivation.sect_contribution_gained"
                                : "message.xianxia_cultivation.sect_contribution_pending",
                        mission.sectContributionReward()
                ));
            }
            // Set COMPLETED before advancing, so advanceActiveMainQuest moves past this mission to
            // the next index.
            setMissionState(data, missionId, MissionStatus.COMPLETED, mission.target());
            // markReadyToClaim keeps only the latest mission's reward, so the pending reward is
            // cleared only if it belongs to this mission.
            if (data.getPendingReward().missionId() == missionId) data.setPendingReward(PendingReward.NONE);
            if (mission.type() == MissionType.MAIN) {
                advanceActiveMainQuest(data, missionId);
                evaluateCultivationMissions(player, data);
            }
            // Reapplied after all rewards so bonuses such as DEFENSE take effect.
            CultivationAttributes.applyEffectiveModifiers(player, data);
            player.m_213846_(Component.m_237110_("quest.xianxia_cultivation.claimed", Component.m_237115_(mission.titleKey())));
            ModNetwork.syncToTrackingAndSelf(player);
            return true;
        }).orElse(false);
    }

    /**
     * Applies one non-trait reward. The HEALTH case applies modifiers before its last call so that
     * call sees the raised bonus.
     */
    private static void grantReward(ServerPlayer player, ICultivationData data, PendingReward reward) {
        switch (reward.type()) {
            case QI -> data.addQi(reward.amount());
            case HEALTH -> {
                data.setMissionHealthBonus(data.getMissionHealthBonus() + reward.amount());
                CultivationAttributes.applyEffectiveModifiers(player, data);
                player.m_5634_(reward.amount());
            }
            case DEFENSE -> data.setMissionDefenseBonus(data.getMissionDefenseBonus() + reward.amount());
            case ITEM -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(reward.rewardId()));
                // An id that is not registered, or that resolves to Items.f_41852_, grants nothing
                // without any message.
                if (item != null && item != Items.f_41852_) giveOrDrop(player, new ItemStack(item, reward.amount()));
            }
            case TRAIT_UNLOCK -> grantTraitUnlock(data, reward.rewardId());
            case TECHNIQUE -> grantTechniqueReward(player, data, reward);
            default -> {
                // Trait selections are granted only after an explicit choice.
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    private static void grantTraitUnlock(ICultivationData data, String rewardId) {
        switch (rewardId) {
            case "heavenly_pride" -> data.setTraitHeavenlyPride(true);
            case "relentless_heart" -> data.setTraitRelentlessHeart(true);
            case "son_of_the_heavens" -> data.setTraitSonOfTheHeavens(true);
            default -> {
            }
        }
    }

    /**
     * Only "qi_fist" is handled; granting it resets level to 1 and XP to 0 even if the technique
     * was already owned.
     */
    private static void grantTechniqueReward(ServerPlayer player, ICultivationData data, PendingReward reward) {
        if (!"qi_fist".equals(reward.rewardId())) return;

        data.setHasQiFist(true);
        data.setQiFistLevel(1);
        data.setQiFistXp(0);
        data.setQiFistActive(false);

        giveOrDrop(player, new ItemStack(ModItems.BOILING_BLOOD_PILL.get()));
        player.m_213846_(Component.m_237115_(
                "message.xianxia_cultivation.qi_fist_comprehension_complete"
        ));
    }

    /**
     * Only ACTIVE missions change. The value is clamped to 0..target, e.g. target 5 and value 7
     * gives 5 and READY_TO_CLAIM, value -3 gives 0.
     */
    private static void updateProgress(ServerPlayer player, ICultivationData data, int missionId, int value) {
        Mission mission = MissionRegistry.byId(missionId).orElse(null);
        if (mission == null || status(data, missionId) != MissionStatus.ACTIVE) return;
        int clamped = Math.min(mission.target(), Math.max(0, value));
        setMissionState(data, missionId, MissionStatus.ACTIVE, clamped);
        if (clamped >= mission.target()) markReadyToClaim(player, data, mission);
        else ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * && binds tighter than ||, so a MAIN mission is completed only while it is the active main
     * quest; secondary missions only need to be ACTIVE.
     */
    private static void completeObjective(ServerPlayer player, ICultivationData data, int missionId) {
        Mission mission = MissionRegistry.byId(missionId).orElse(null);
        if (mission == null || status(data, missionId) != MissionStatus.ACTIVE
                || mission.type() == MissionType.MAIN && mission.id() != activeMainQuestId(data)) return;
        markReadyToClaim(player, data, mission);
    }

    /**
     * Compares combined realm and stage ranks, so any later realm counts as past every stage of an
     * earlier one.
     */
    private static boolean hasReached(ICultivationData data, CultivationRealm realm, int stage) {
        return CultivationRealm.powerRank(data.getRealm(), data.getCultivationStage())
                >= CultivationRealm.powerRank(realm, stage);
    }

    /**
     * Only QI_CONDENSATION cultivators at stage 10 or below qualify; the player's karma standing
     * then decides which faction counts, and NEUTRAL accepts both.
     */
    private static boolean isValidRivalKill(ICultivationData data, WanderingCultivator cultivator) {
        if (cultivator.getCultivationRealm() != CultivationRealm.QI_CONDENSATION
                || cultivator.getCultivationStage() > 10) return false;
        return switch (KarmaStanding.fromKarma(data.getPlayerKarma())) {
            case RIGHTEOUS -> cultivator instanceof DemonicCultivatorEntity;
            case WICKED -> cultivator instanceof OrthodoxCultivatorEntity;
            case NEUTRAL -> cultivator instanceof DemonicCultivatorEntity || cultivator instanceof OrthodoxCultivatorEntity;
        };
    }

    private static void setObjectiveFlag(ICultivationData data, int missionId, String flag, boolean value) {
        // A false value never clears a flag, so flags stay set once earned.
        if (!value) return;
        CompoundTag root = data.getMissionData();
        CompoundTag tag = root.m_128469_(key(missionId));
        tag.m_128379_(flag, true);
        root.m_128365_(key(missionId), tag);
        data.setMissionData(root);
    }

    /**
     * Progress is the number of listed flags set, e.g. two of three flags gives 2.
     */
    private static void refreshCompositeProgress(ServerPlayer player, ICultivationData data, int missionId, String... flags) {
        CompoundTag tag = data.getMissionData().m_128469_(key(missionId));
        int total = 0;
        for (String flag : flags) if (tag.m_128471_(flag)) total++;
        updateProgress(player, data, missionId, total);
    }

    /**
     * Overwrites the current quest id and pending reward with this mission, secondary ones
     * included, and forces progress to the full target.
     */
    private static void markReadyToClaim(ServerPlayer player, ICultivationData data, Mission mission) {
        setMissionState(data, mission.id(), MissionStatus.READY_TO_CLAIM, mission.target());
        data.setCurrentQuestId(mission.id());
        data.setQuestStatus(QUEST_STATUS_READY_TO_CLAIM);
        data.setPendingReward(mission.reward());
        player.m_213846_(Component.m_237110_("quest.xianxia_cultivation.ready_to_claim",
                Component.m_237115_(mission.titleKey())));
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Returns 0 when the index has no main quest, which falls into the default case of
     * evaluateCultivationMissions.
     */
    private static int activeMainQuestId(ICultivationData data) {
        return MissionRegistry.mainAtIndex(data.getActiveMainQuestIndex()).map(Mission::id).orElse(0);
    }

    /**
     * Ignores missions that are not main quests or not the active one, so skipping or claiming an
     * older quest does not move the index.
     */
    private static void advanceActiveMainQuest(ICultivationData data, int completedMissionId) {
        int completedIndex = MissionRegistry.mainQuestIndex(completedMissionId);
        if (completedIndex < 0 || completedIndex != data.getActiveMainQuestIndex()) return;

        int nextIndex = completedIndex + 1;
        data.setActiveMainQuestIndex(nextIndex);
        Mission next = MissionRegistry.mainAtIndex(nextIndex).orElse(null);
        data.setCurrentQuestId(next == null ? 0 : next.id());
        data.setQuestStatus(QUEST_STATUS_ACTIVE);
        // The next quest becomes ACTIVE with whatever progress it already has; past the last quest
        // the index equals the count and the current id becomes 0.
        if (next != null) setMissionState(data, next.id(), MissionStatus.ACTIVE, progress(data, next.id()));
    }

    /**
     * Reads the existing tag and changes only Status and Progress, so objective flags under the
     * same key survive.
     */
    private static void setMissionState(ICultivationData data, int missionId, MissionStatus status, int progress) {
        CompoundTag root = data.getMissionData();
        CompoundTag tag = root.m_128469_(key(missionId));
        tag.m_128359_("Status", status.name());
        tag.m_128405_("Progress", Math.max(0, progress));
        root.m_128365_(key(missionId), tag);
        data.setMissionData(root);
    }

    /**
     * Writes a fresh tag, used only by migration, which is why flags are not carried over.
     */
    private static void setState(CompoundTag root, int missionId, MissionStatus status, int progress) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Status", status.name());
        tag.m_128405_("Progress", Math.max(0, progress));
        root.m_128365_(key(missionId), tag);
    }

    /**
     * For id 7 this gives "Mission_7".
     */
    private static String key(int id) {
        return "Mission_" + id;
    }

    /**
     * Same lookup as status() but on a given tag and without triggering migration.
     */
    private static MissionStatus statusFrom(CompoundTag root, int missionId) {
        try {
            return MissionStatus.valueOf(root.m_128469_(key(missionId)).m_128461_("Status"));
        } catch (IllegalArgumentException exception) {
            return MissionStatus.LOCKED;
        }
    }

    private static int progressFrom(CompoundTag root, int missionId) {
        return Math.max(0, root.m_128469_(key(missionId)).m_128451_("Progress"));
    }

    /**
     * Credits the damage source's entity when it is a server player, else falls back to the entity
     * returned by the dying entity's own lookup; null means no player gets credit.
     */
    private static ServerPlayer killerFrom(LivingDeathEvent event) {
        Entity source = event.getSource().m_7639_();
        if (source instanceof ServerPlayer player) return player;
        if (event.getEntity().m_21232_() instanceof ServerPlayer player) return player;
        return null;
    }

    /**
     * Uses the second call on the whole stack when the first reports that the stack could not be
     * added.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
    }

    /**
     * Sums stack sizes of matching stacks in the inventory list f_35974_ only.
     */
    private static int countTaggedItems(ServerPlayer player, TagKey<Item> tag) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_204117_(tag)) count += stack.m_41613_();
        }
        return count;
    }
}
