/*
 * Runs the server-side cultivation logic for players: it attaches and copies the cultivation
 * capability, resyncs it on login, respawn, dimension change and tracking, and drives per-tick
 * meditation, qi gathering, stage-breakthrough channels, passive regen, burst speed and cultivator
 * flight. Persistent state lives in the capability, while short-lived per-player state sits in
 * static concurrent maps keyed by UUID; clearMovementLocks drops those maps together. The flow is
 * as follows: setQiGathering and requestStageBreakthrough register a session, tickMeditation
 * advances it each END tick, and finishStageBreakthrough picks a stage advance or a major
 * breakthrough. Core Formation and later major breakthroughs are handed to TribulationManager, and
 * the public completeTribulationBreakthrough and failBreakthrough settle the outcome. Most
 * mutations end with ModNetwork.syncToTrackingAndSelf so the owner and the players tracking them
 * see the new state.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.config.PlayerAttributesConfig;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.network.ClientboundAdvancementEffectPacket;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundRerollAttributePacket;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CommonForgeEvents {

    /**
     * Top Qi Condensation stage: below it a finished channel attempts a stage advance, and at it
     * the channel attempts the realm breakthrough to Foundation Establishment.
     */
    private static final int MAX_QI_CONDENSATION_STAGE = 15;
    /**
     * Stage threshold that finishStageBreakthrough and canAttemptBreakthrough use for realms with
     * named stages, splitting stage advances from major breakthroughs.
     */
    private static final int MAX_NAMED_STAGE_REALM_STAGE = 4;
    /**
     * Key under which a CultivationProvider is attached to each Player entity.
     */
    private static final ResourceLocation CULTIVATION_ID = new ResourceLocation("xianxia_cultivation", "cultivation");
    /**
     * Anchor position held during a timed advancement or a stage-breakthrough channel; immobilize
     * teleports the player back to it when they drift.
     */
    private static final Map<UUID, Vec3> BREAKTHROUGH_LOCKS = new ConcurrentHashMap<>();
    /**
     * Separate anchor for qi gathering, so ending a gathering session never releases a
     * breakthrough anchor and the reverse.
     */
    private static final Map<UUID, Vec3> QI_GATHER_LOCKS = new ConcurrentHashMap<>();
    /**
     * Presence of a key marks an active gathering session; the value counts ticks since the last
     * qi award and is reset to 0 when it reaches QI_GATHER_INTERVAL.
     */
    private static final Map<UUID, Integer> QI_GATHER_TICKS = new ConcurrentHashMap<>();
    /**
     * Remaining channel ticks of a stage breakthrough; while an entry exists, gathering requests
     * and new breakthrough requests are ignored and actions are locked.
     */
    private static final Map<UUID, Integer> STAGE_BREAKTHROUGH_TICKERS = new ConcurrentHashMap<>();
    /**
     * Fractional flight cost carried between ticks until it adds up to at least one whole qi
     * point.
     */
    private static final Map<UUID, Double> CULTIVATOR_FLIGHT_QI_DEBT = new ConcurrentHashMap<>();
    /**
     * Fractional passive regen carried between once-per-second regen steps.
     */
    private static final Map<UUID, Double> QI_REGEN_ACCUMULATOR = new ConcurrentHashMap<>();
    /**
     * Players who asked for burst speed; the request only takes effect while the player is also
     * sprinting.
     */
    private static final Set<UUID> BURST_SPEED_REQUESTS = ConcurrentHashMap.newKeySet();
    /**
     * Last burst state pushed into the attributes, so movement speed is reapplied only when the
     * state changes; a missing entry forces one application.
     */
    private static final Map<UUID, Boolean> APPLIED_BURST_SPEED = new ConcurrentHashMap<>();

    private CommonForgeEvents() {
    }

    /**
     * Records the request only for cultivators, so a request from anyone else acts as a release.
     * The effective state is applied immediately instead of on the next tick, and
     * APPLIED_BURST_SPEED is updated so tickCultivatorMovement does not apply it a second time.
     */
    public static void setBurstSpeedRequested(ServerPlayer player, boolean requested) {
        UUID playerId = player.getUUID();
        boolean cultivator = player.getCapability(CultivationProvider.CULTIVATION)
                .map(ICultivationData::isCultivator)
                .orElse(false);
        if (requested && cultivator) {
            BURST_SPEED_REQUESTS.add(playerId);
        } else {
            BURST_SPEED_REQUESTS.remove(playerId);
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> applyBurstSpeedState(player, data, isBurstSpeedActive(player)));
    }

    /**
     * Needs both a stored request and sprinting; stopping the sprint turns the boost off without
     * clearing the request, so sprinting again brings it back.
     */
    public static boolean isBurstSpeedActive(ServerPlayer player) {
        return BURST_SPEED_REQUESTS.contains(player.getUUID()) && player.isSprinting();
    }

    /**
     * Anchors the player at their current position and zeroes their motion; hurtMarked makes the
     * server send the changed motion to the client.
     */
    public static void lockBreakthroughPosition(ServerPlayer player) {
        BREAKTHROUGH_LOCKS.put(player.getUUID(), player.position());
        player.setDeltaMovement(Vec3.ZERO);
        player.hurtMarked = true;
    }

    /**
     * Ignored entirely while a stage-breakthrough channel runs. Starting requires a non-mortal
     * realm and no running timed advancement, and putIfAbsent keeps an existing counter and
     * anchor, so a repeated start request neither resets gathering progress nor moves the anchor.
     */
    public static void setQiGathering(ServerPlayer player, boolean gathering) {
        UUID playerId = player.getUUID();
        if (STAGE_BREAKTHROUGH_TICKERS.containsKey(playerId)) {
            return;
        }
        if (gathering) {
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                if (data.getRealm() == CultivationRealm.MORTAL || data.getMeditationTicks() > 0) {
                    return;
                }
                QI_GATHER_TICKS.putIfAbsent(playerId, 0);
                QI_GATHER_LOCKS.putIfAbsent(playerId, player.position());
                data.setMeditating(true);
                // The lock effects are applied at once; tickQiGathering re-adds them every tick
                // afterwards so they never run out mid-session.
                applyMovementLockEffects(player, ProgressionConfig.MOVEMENT_LOCK_TICKS.get());
                ModNetwork.syncToTrackingAndSelf(player);
            });
        } else {
            // Stopping drops the counter and anchor before removeMovementLockEffectsIfFree runs,
            // so that helper no longer sees this session as holding the player.
            QI_GATHER_TICKS.remove(playerId);
            QI_GATHER_LOCKS.remove(playerId);
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> data.setMeditating(false));
            removeMovementLockEffectsIfFree(player);
            ModNetwork.syncToTrackingAndSelf(player);
            // Stopping also reconciles sect membership through syncSectData, which can clear a
            // stale sect and resend sect data.
            syncSectData(player);
        }
    }

    /**
     * Refuses silently unless a breakthrough is possible for the realm and stage, qi is full, no
     * timed advancement or channel is running, and no tribulation is active. The dao threshold
     * depends on whether this is a realm or a stage breakthrough, and a shortfall shows the
     * required amount on the action bar instead.
     */
    public static void requestStageBreakthrough(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            UUID playerId = player.getUUID();
            if (!canAttemptBreakthrough(data) || data.getQi() < data.getMaxQi() || data.getMeditationTicks() > 0 || STAGE_BREAKTHROUGH_TICKERS.containsKey(playerId)
                    || TribulationManager.isInTribulation(player)) {
                return;
            }
            boolean majorBreakthrough = isMajorBreakthrough(data);
            double requiredDao = majorBreakthrough
                    ? ProgressionConfig.REALM_DAO_REQUIRED.get()
                    : stageDaoRequired(data);
            // The 0.0001 tolerance lets a value that lands slightly below the threshold after
            // double subtraction count as enough, for example 9.99999 against a requirement of 10.
            if (data.getDaoComprehension() + 0.0001D < requiredDao) {
                player.displayClientMessage(Component.translatable(
                        majorBreakthrough ? "message.xianxia_cultivation.dao_required_realm" : "message.xianxia_cultivation.dao_required_stage",
                        formatDao(requiredDao)), true);
                return;
            }
            // Starting a channel ends any gathering session, so BREAKTHROUGH_LOCKS becomes the
            // only anchor and tickQiGathering stops awarding qi.
            QI_GATHER_TICKS.remove(playerId);
            QI_GATHER_LOCKS.remove(playerId);
            data.setMeditating(true);
            int channelTicks = ProgressionConfig.STAGE_BREAKTHROUGH_TICKS.get();
            // tickStageBreakthrough counts this value down once per tick and calls
            // finishStageBreakthrough when it reaches zero.
            STAGE_BREAKTHROUGH_TICKERS.put(playerId, channelTicks);
            lockBreakthroughPosition(player);
            // These effects last exactly the channel length and show their icon, unlike the
            // hidden-icon effects that applyMovementLockEffects re-adds each tick.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, channelTicks, 255, false, false, true));
            player.addEffect(new MobEffectInstance(MobEffects.JUMP, channelTicks, 128, false, false, true));
            player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.75F, 1.65F);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Performs the first roll only for a Qi Condensation player who has not rolled yet;
     * initializeAwakeningRolls also grants starting rerolls when none are left.
     */
    public static void rollTalentIfAllowed(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRealm() != CultivationRealm.QI_CONDENSATION || data.hasRolledTalent()) {
                return;
            }
            initializeAwakeningRolls(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Rerolls both talent and trait without spending a reroll, first lifting a mortal to Qi
     * Condensation stage 1. The second refreshMaxQi runs after the new rolls because it also
     * recalculates qi regen, which the first refresh computed with the old talent and trait.
     */
    public static void rerollTalent(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRealm() == CultivationRealm.MORTAL) {
                data.setRealm(CultivationRealm.QI_CONDENSATION);
                data.setCultivationStage(1);
                data.updateDefenseOnLevelUp(1, true);
                refreshMaxQi(data);
            }
            randomizeTalent(player, data);
            randomizeTrait(player, data);
            refreshMaxQi(data);
            data.setTalentRolled(true);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Sets an exact talent and trait, with the same mortal-to-Qi-Condensation promotion as
     * rerollTalent; the reroll budget is left unchanged.
     */
    public static void setTalentAndTrait(ServerPlayer player, CultivationTalent talent, CultivationTrait trait) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRealm() == CultivationRealm.MORTAL) {
                data.setRealm(CultivationRealm.QI_CONDENSATION);
                data.setCultivationStage(1);
                data.updateDefenseOnLevelUp(1, true);
            }
            data.setTalent(talent);
            data.setTrait(trait);
            refreshMaxQi(data);
            data.setTalentRolled(true);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * The amount is added as given, so a negative amount lowers the remaining rerolls; this method
     * applies no bounds.
     */
    public static void addRerolls(ServerPlayer player, int amount) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setRemainingRerolls(data.getRemainingRerolls() + amount);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Stores the chosen aura colour and marks both the colour choice and the talent roll as done,
     * whatever the realm.
     */
    public static void confirmAwakening(ServerPlayer player, int auraColorRgb) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setAuraColorRgb(auraColorRgb);
            data.setHasChosenQiColor(true);
            data.setTalentRolled(true);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * A null or blank first name or surname rejects the whole call, including the talent-rolled
     * flag. For a locked identity, the name, colour and race arguments are ignored, but the
     * talent-rolled flag is still set and the player is synced.
     */
    public static void confirmCharacterCreation(ServerPlayer player, String firstName, String surname, int auraColorRgb, PlayerRace race) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (firstName == null || firstName.isBlank() || surname == null || surname.isBlank()) {
                return;
            }
            // Once a cultivator has chosen race and qi colour, the identity can no longer be changed.
            boolean identityLocked = data.isCultivator() && data.hasChosenRace() && data.hasChosenQiColor();
            if (!identityLocked) {
                data.setFirstName(firstName);
                data.setSurname(surname);
                data.setAuraColorRgb(auraColorRgb);
                data.setHasChosenQiColor(true);
                data.setRace(race);
                data.setHasChosenRace(true);
                CultivationAttributes.applyEffectiveModifiers(player, data);
            }
            data.setTalentRolled(true);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Changes the displayed (simulated) cultivation only while the player is nearly still, and
     * keeps the current health fraction across the max-health change. For example, 15 of 20 health
     * is a ratio of 0.75, and if max health becomes 30 the player is set to 22.5. The result never
     * drops below 1 health.
     */
    public static void adjustPowerConcealment(ServerPlayer player, int stageDelta) {
        if (!isStillEnoughForPowerConcealment(player)) {
            player.displayClientMessage(Component.translatable("message.xianxia_cultivation.power_change_requires_stillness"), true);
            return;
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // Flooring max health at 1 keeps the ratio division away from zero.
            float oldMaxHealth = Math.max(1.0F, player.getMaxHealth());
            float healthRatio = Math.max(0.0F, Math.min(1.0F, player.getHealth() / oldMaxHealth));
            // When the simulated cultivation does not change, nothing is recomputed or synced.
            if (!data.adjustSimulatedCultivation(stageDelta)) {
                return;
            }
            CultivationAttributes.applyEffectiveModifiers(player, data);
            // Keep the same health fraction after the max health changes.
            player.setHealth(Math.max(1.0F, Math.min(player.getMaxHealth(), player.getMaxHealth() * healthRatio)));
            // Flight access follows the simulated realm, so concealing below Nascent Soul can
            // revoke flight here.
            refreshCultivatorFlightAbility(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * If neither the real nor the simulated realm reaches Nascent Soul, the setting is forced off
     * and flight is stripped. Toggling accepts either realm, but refreshCultivatorFlightAbility
     * only grants flight from the simulated realm, so a concealed Nascent Soul can switch the
     * setting on without being able to fly until the concealment is raised.
     */
    public static void toggleFlightSkill(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!canToggleCultivatorFlight(data)) {
                data.setFlightEnabled(false);
                disableCultivatorFlight(player);
                ModNetwork.syncToTrackingAndSelf(player);
                return;
            }
            data.setFlightEnabled(!data.isFlightEnabled());
            refreshCultivatorFlightAbility(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Spends one reroll to re-randomize either the talent or, for any other type, the trait. It
     * only works in Qi Condensation after the initial roll and while at least one reroll remains.
     */
    public static void rerollAwakeningAttribute(ServerPlayer player, ServerboundRerollAttributePacket.RerollType type) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRealm() != CultivationRealm.QI_CONDENSATION || !data.hasRolledTalent() || data.getRemainingRerolls() <= 0) {
                return;
            }
            data.setRemainingRerolls(data.getRemainingRerolls() - 1);
            if (type == ServerboundRerollAttributePacket.RerollType.TALENT) {
                randomizeTalent(player, data);
            } else {
                randomizeTrait(player, data);
            }
            refreshMaxQi(data);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.75F, 1.55F);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Attaches the provider to each Player entity on both logical sides, so the capability is
     * present before any handler here reads it.
     */
    @SubscribeEvent
    public static void attachPlayerCapability(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(CULTIVATION_ID, new CultivationProvider());
        }
    }

    /**
     * Clears the transient maps for the player's UUID, which the original and new entities share,
     * and then copies all cultivation data. On death the heal to max health comes after
     * applyEffectiveModifiers, because the modifiers decide what that maximum is.
     */
    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        clearMovementLocks(event.getEntity().getUUID());
        // The original entity's capabilities are invalidated once it is removed, so they must be
        // revived to read the old data and invalidated again after copying.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(CultivationProvider.CULTIVATION).ifPresent(oldData ->
                event.getEntity().getCapability(CultivationProvider.CULTIVATION).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                    if (event.getEntity() instanceof ServerPlayer player) {
                        CultivationAttributes.applyEffectiveModifiers(player, newData);
                        if (event.isWasDeath()) {
                            player.setHealth(player.getMaxHealth());
                        }
                    }
                }));
        event.getOriginal().invalidateCaps();
    }

    /**
     * Clears the stale meditating flag and grants starting rerolls where needed. Attributes are
     * reapplied before the flight refresh, which reads the movement speed attribute to set flying
     * speed; the player and sect data are synced last.
     */
    @SubscribeEvent
    public static void syncOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearTransientMeditationState(player);
            initializeStartingRerollsIfNeeded(player);
            reapplyCultivationAttributes(player);
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> refreshCultivatorFlightAbility(player, data));
            ModNetwork.syncToTrackingAndSelf(player);
            syncSectData(player);
        }
    }

    /**
     * Follows the login sequence but also drops transient locks and heals to the reapplied maximum
     * health; starting rerolls are not granted here.
     */
    @SubscribeEvent
    public static void syncOnRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearMovementLocks(player.getUUID());
            clearTransientMeditationState(player);
            reapplyCultivationAttributes(player);
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> refreshCultivatorFlightAbility(player, data));
            player.setHealth(player.getMaxHealth());
            ModNetwork.syncToTrackingAndSelf(player);
            syncSectData(player);
        }
    }

    @SubscribeEvent
    public static void syncOnDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The anchors of the old dimension are dropped with the gathering and breakthrough
            // state, and so are the lock effects that no running countdown still needs.
            QI_GATHER_TICKS.remove(player.getUUID());
            QI_GATHER_LOCKS.remove(player.getUUID());
            BREAKTHROUGH_LOCKS.remove(player.getUUID());
            STAGE_BREAKTHROUGH_TICKERS.remove(player.getUUID());
            clearTransientMeditationState(player);
            removeMovementLockEffectsIfFree(player);
            reapplyCultivationAttributes(player);
            ModNetwork.syncToTrackingAndSelf(player);
        }
    }

    /**
     * Sends the tracked player's cultivation data only to the new viewer, so that viewer gets the
     * state broadcast before tracking began.
     */
    @SubscribeEvent
    public static void syncTrackedPlayerCultivation(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer viewer && event.getTarget() instanceof ServerPlayer trackedPlayer) {
            ModNetwork.syncPlayerDataTo(trackedPlayer, viewer);
        }
    }

    /**
     * Only players with both a sect name and a rank get the formatted line "[Sect] [Rank] Name:
     * message"; everyone else keeps normal chat. The original chat event is cancelled so the
     * message is not shown twice, and the formatted line is broadcast as a system message instead.
     */
    @SubscribeEvent
    public static void formatSectChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getCurrentSect().isBlank() || data.getSectRank() == SectRank.NONE) {
                return;
            }
            Component message = Component.literal("[").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal(data.getCurrentSect()).withStyle(ChatFormatting.GOLD))
                    .append(Component.literal("] [").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.translatable(data.getSectRank().getTranslationKey()).withStyle(ChatFormatting.AQUA))
                    .append(Component.literal("] ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(player.getDisplayName().copy().withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                    .append(event.getMessage());
            event.setCanceled(true);
            player.server.getPlayerList().broadcastSystemMessage(message, false);
        });
    }

    /**
     * Dropping all transient state on logout keeps a later login from resuming a half-finished
     * gathering session, channel or flight debt.
     */
    @SubscribeEvent
    public static void clearGatheringOnLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        clearMovementLocks(event.getEntity().getUUID());
    }

    /**
     * Runs once per server tick in the END phase. Timers, forms, suppression, movement, flight and
     * regen run first, then exactly one of three paths: a running timed advancement, a
     * stage-breakthrough channel, or the idle path with environment buffs and qi gathering.
     */
    @SubscribeEvent
    public static void tickMeditation(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            tickTemporaryQiGainMultiplier(player, data);
            CultivationFormManager.tick(player, data);
            RealmSuppressionHandler.tickSuppressionCounter(player, data);
            tickCultivatorMovement(player, data);
            tickCultivatorFlight(player, data);
            tickPassiveQiRegen(player, data);
            // A positive meditation tick count marks a timed advancement started elsewhere through
            // setMeditationTicks; zero or less means none is running.
            if (data.getMeditationTicks() <= 0) {
                if (STAGE_BREAKTHROUGH_TICKERS.containsKey(player.getUUID())) {
                    tickStageBreakthrough(player, data);
                } else {
                    // On the idle path any leftover breakthrough anchor is dropped, so a later
                    // advancement anchors at the player's new position rather than an old one.
                    BREAKTHROUGH_LOCKS.remove(player.getUUID());
                    tickEnvironmentalBuffs(player, data);
                    tickQiGathering(player, data);
                }
                return;
            }
            // On the first countdown tick immobilize creates the anchor at the current position if
            // none exists.
            immobilize(player);
            showLockMessage(player, "message.xianxia_cultivation.advancing");
            data.setMeditationTicks(data.getMeditationTicks() - 1);
            // On the last tick the anchor and lock effects are released, and only a mortal player
            // completes the step into Qi Condensation.
            if (data.getMeditationTicks() == 0) {
                BREAKTHROUGH_LOCKS.remove(player.getUUID());
                player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
                player.removeEffect(MobEffects.JUMP);
                if (data.getRealm() == CultivationRealm.MORTAL) {
                    completeQiCondensation(player);
                }
                ModNetwork.syncToTrackingAndSelf(player);
            }
        });
    }

    /**
     * Cancels melee attacks while gathering, channeling or in a timed advancement; the
     * isCancelable check matters because Forge throws when setCanceled is called on an event that
     * cannot be cancelled.
     */
    @SubscribeEvent
    public static void blockLockedAttacks(AttackEntityEvent event) {
        if (isActionLocked(event.getEntity()) && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    /**
     * Same lock as for attacks, applied to the whole PlayerInteractEvent family, some of whose
     * subtypes cannot be cancelled.
     */
    @SubscribeEvent
    public static void blockLockedInteractions(PlayerInteractEvent event) {
        if (isActionLocked(event.getEntity()) && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    /**
     * Makes the player immune to incoming attacks only during a timed advancement; qi gathering
     * and stage channels give no such protection.
     */
    @SubscribeEvent
    public static void protectBreakthrough(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player) {
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                if (data.getMeditationTicks() > 0) {
                    event.setCanceled(true);
                }
            });
        }
    }

    /**
     * Holds the player at the breakthrough anchor used by timed advancements and stage channels.
     */
    private static void immobilize(ServerPlayer player) {
        immobilize(player, BREAKTHROUGH_LOCKS);
    }

    private static void immobilize(ServerPlayer player, Map<UUID, Vec3> locks) {
        // computeIfAbsent anchors the player where they stand on the first call and reuses that
        // position afterwards.
        Vec3 lock = locks.computeIfAbsent(player.getUUID(), ignored -> player.position());
        player.setDeltaMovement(Vec3.ZERO);
        // Resetting fall distance each tick stops a player held in mid-air from building up fall
        // damage.
        player.fallDistance = 0.0F;
        player.setSprinting(false);
        player.setShiftKeyDown(false);
        player.setPose(Pose.STANDING);
        // Snap back to the locked position if the player drifted away.
        if (player.position().distanceToSqr(lock) > 0.000001D) {
            player.teleportTo(lock.x, lock.y, lock.z);
        }
        player.hurtMarked = true;
    }

    /**
     * Callers re-add these every tick, so the configured duration only needs to outlast one tick;
     * ambient, particles and icon are all switched off.
     */
    private static void applyMovementLockEffects(ServerPlayer player, int durationTicks) {
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, durationTicks, 255, false, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.JUMP, durationTicks, 128, false, false, false));
    }

    /**
     * Strips the lock effects only when no gathering session, no channel and no timed advancement
     * still holds the player, so ending one lock cannot free a player still held by another.
     */
    private static void removeMovementLockEffectsIfFree(ServerPlayer player) {
        UUID playerId = player.getUUID();
        if (QI_GATHER_TICKS.containsKey(playerId) || STAGE_BREAKTHROUGH_TICKERS.containsKey(playerId)) {
            return;
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getMeditationTicks() <= 0) {
                player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
                player.removeEffect(MobEffects.JUMP);
            }
        });
    }

    private static void showLockMessage(ServerPlayer player, String translationKey) {
        // With tickCount modulo 20, the action-bar message is re-sent about once a second instead
        // of every tick.
        if (player.tickCount % 20 == 0) {
            player.displayClientMessage(Component.translatable(translationKey), true);
        }
    }

    /**
     * Clears every per-player map in this class, along with suppression state. Removing
     * APPLIED_BURST_SPEED makes the next movement tick reapply speed from scratch.
     */
    private static void clearMovementLocks(UUID playerId) {
        QI_GATHER_TICKS.remove(playerId);
        QI_GATHER_LOCKS.remove(playerId);
        BREAKTHROUGH_LOCKS.remove(playerId);
        STAGE_BREAKTHROUGH_TICKERS.remove(playerId);
        CULTIVATOR_FLIGHT_QI_DEBT.remove(playerId);
        QI_REGEN_ACCUMULATOR.remove(playerId);
        BURST_SPEED_REQUESTS.remove(playerId);
        APPLIED_BURST_SPEED.remove(playerId);
        RealmSuppressionHandler.clear(playerId);
    }

    /**
     * Counts the temporary multiplier down by one tick. It syncs when the multiplier expires and
     * once every 20 ticks, so the client's timer stays close without a packet every tick.
     */
    private static void tickTemporaryQiGainMultiplier(ServerPlayer player, ICultivationData data) {
        int ticks = data.getTemporaryQiGainMultiplierTicks();
        if (ticks <= 0) {
            return;
        }
        data.setTemporaryQiGainMultiplierTicks(ticks - 1);
        if (data.getTemporaryQiGainMultiplierTicks() == 0 || player.tickCount % 20 == 0) {
            ModNetwork.syncToTrackingAndSelf(player);
        }
    }

    /**
     * Regen only runs every 20th tick, and is skipped with the accumulator discarded for mortals,
     * zero max qi, full qi or active qi deviation. The accumulator turns fractional regen into
     * whole points: at 0.4 per step, the third step reaches 1.2, adds 1 qi and keeps 0.2.
     */
    private static void tickPassiveQiRegen(ServerPlayer player, ICultivationData data) {
        UUID playerId = player.getUUID();
        if (data.getRealm() == CultivationRealm.MORTAL || data.getMaxQi() <= 0 || data.getQi() >= data.getMaxQi()
                || player.hasEffect(ModEffects.QI_DEVIATION.get())) {
            QI_REGEN_ACCUMULATOR.remove(playerId);
            return;
        }
        if (player.tickCount % 20 != 0) {
            return;
        }
        // Regen is recalculated before each step, so talent, trait or multiplier changes take
        // effect within a second.
        data.recalculateQiRegen();
        double regen = data.getQiRegen();
        // The sect multiplier applies only when the player's sect exists and has the buff, and
        // never during a partial dragon transformation.
        if (!data.isPartialDragonTransformationActive() && !data.getCurrentSect().isBlank()) {
            regen *= SectManager.get(player.serverLevel()).getSect(data.getCurrentSect())
                    .filter(Sect::hasQiRegenBuff)
                    .map(sect -> SectManager.QI_REGEN_BUFF_MULTIPLIER)
                    .orElse(1.0D);
        }
        if (regen <= 0.0D) {
            QI_REGEN_ACCUMULATOR.remove(playerId);
            return;
        }

        // Fractional regen is carried over until it adds up to whole qi points.
        double accumulated = QI_REGEN_ACCUMULATOR.merge(playerId, regen, Double::sum);
        int wholeQi = (int) accumulated;
        if (wholeQi <= 0) {
            return;
        }
        int oldQi = data.getQi();
        data.setQi(Math.min(data.getMaxQi(), oldQi + wholeQi));
        // Realm progress mirrors current qi, so the client's progress bar matches the new qi
        // total.
        data.setRealmProgress(data.getQi());
        int added = Math.max(0, data.getQi() - oldQi);
        // The remainder is only reduced when qi was actually added. When qi hits the cap, the
        // accumulator is dropped below instead.
        if (added > 0) {
            QI_REGEN_ACCUMULATOR.put(playerId, accumulated - wholeQi);
            ModNetwork.syncToTrackingAndSelf(player);
        }
        if (data.getQi() >= data.getMaxQi()) {
            QI_REGEN_ACCUMULATOR.remove(playerId);
        }
    }

    /**
     * Refreshing the ability each tick lets realm, concealment or setting changes revoke flight
     * promptly. The cost is charged only while the player is actually flying: at 0.25 per tick,
     * every fourth tick charges one qi.
     */
    private static void tickCultivatorFlight(ServerPlayer player, ICultivationData data) {
        boolean canUseCultivatorFlight = refreshCultivatorFlightAbility(player, data);
        if (!canUseCultivatorFlight || !player.getAbilities().flying) {
            CULTIVATOR_FLIGHT_QI_DEBT.remove(player.getUUID());
            return;
        }
        // Flight cost per tick is fractional; charge it once it adds up to whole qi points.
        double qiDebt = CULTIVATOR_FLIGHT_QI_DEBT.merge(player.getUUID(), ProgressionConfig.FLIGHT_QI_COST_PER_TICK.get(), Double::sum);
        int wholeQiCost = (int) qiDebt;
        if (wholeQiCost <= 0) {
            return;
        }
        // Because the cost is charged in whole points, a player holding less than the due amount
        // is emptied to zero and grounded rather than left flying on partial qi.
        if (data.getQi() < wholeQiCost) {
            data.setQi(0);
            data.setRealmProgress(0);
            disableCultivatorFlight(player);
            CULTIVATOR_FLIGHT_QI_DEBT.remove(player.getUUID());
            player.displayClientMessage(Component.translatable("message.xianxia_cultivation.flight_no_qi"), true);
            ModNetwork.syncToTrackingAndSelf(player);
            return;
        }
        data.setQi(data.getQi() - wholeQiCost);
        data.setRealmProgress(data.getQi());
        CULTIVATOR_FLIGHT_QI_DEBT.put(player.getUUID(), qiDebt - wholeQiCost);
        // Syncs only on ticks that actually charged qi, not on every flying tick.
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Non-cultivators are never boosted. Speed is only reapplied when the effective burst state
     * differs from the last applied one, or when no state has been recorded yet.
     */
    private static void tickCultivatorMovement(ServerPlayer player, ICultivationData data) {
        boolean burstActive = data.isCultivator() && isBurstSpeedActive(player);
        Boolean previous = APPLIED_BURST_SPEED.get(player.getUUID());
        if (previous != null && previous == burstActive) {
            return;
        }
        applyBurstSpeedState(player, data, burstActive);
    }

    /**
     * Applies the movement speed modifiers first, because updateCultivatorFlyingSpeed derives
     * flying speed from the resulting attribute value; flying speed is only rescaled for players
     * who may fly.
     */
    private static void applyBurstSpeedState(ServerPlayer player, ICultivationData data, boolean burstActive) {
        CultivationAttributes.applyMovementSpeed(player, data, burstActive);
        APPLIED_BURST_SPEED.put(player.getUUID(), burstActive);
        if (player.getAbilities().mayfly) {
            updateCultivatorFlyingSpeed(player, burstActive);
        }
    }

    /**
     * Returns whether cultivator flight is usable this tick. Creative and spectator players are
     * left to vanilla flight and get false. Otherwise flight needs the simulated realm at Nascent
     * Soul or above and the setting turned on, and ability packets are only sent when mayfly
     * actually changes.
     */
    private static boolean refreshCultivatorFlightAbility(ServerPlayer player, ICultivationData data) {
        if (player.isCreative() || player.isSpectator()) {
            CULTIVATOR_FLIGHT_QI_DEBT.remove(player.getUUID());
            return false;
        }
        boolean shouldAllowFlight = canAccessCultivatorFlight(data) && data.isFlightEnabled();
        if (shouldAllowFlight) {
            updateCultivatorFlyingSpeed(player, isBurstSpeedActive(player));
            if (!player.getAbilities().mayfly) {
                player.getAbilities().mayfly = true;
                player.onUpdateAbilities();
            }
            return true;
        } else if (player.getAbilities().flying || player.getAbilities().mayfly) {
            disableCultivatorFlight(player);
        }
        CULTIVATOR_FLIGHT_QI_DEBT.remove(player.getUUID());
        return false;
    }

    /**
     * Grounds the player and restores the configured base flying speed, but leaves creative and
     * spectator flight alone.
     */
    private static void disableCultivatorFlight(ServerPlayer player) {
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        player.getAbilities().mayfly = false;
        player.getAbilities().flying = false;
        player.getAbilities().setFlyingSpeed(PlayerAttributesConfig.BASE_FLYING_SPEED.get().floatValue());
        player.onUpdateAbilities();
    }

    /**
     * Flying speed is the base flying speed times the ground multiplier, which is current movement
     * speed over base movement speed, floored at 0.1 and capped outside burst. For example, base
     * 0.1 and value 0.15 give 1.5; with a cap of 1.3 the flying speed is 1.3 times base. Abilities
     * are only resent when the speed differs by more than 0.0001.
     */
    private static void updateCultivatorFlyingSpeed(ServerPlayer player, boolean burstActive) {
        AttributeInstance movement = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (movement == null) {
            return;
        }
        // Flying speed scales with the same multiplier as ground movement speed.
        double baseSpeed = Math.max(0.0001D, movement.getBaseValue());
        double groundMultiplier = Math.max(0.1D, movement.getValue() / baseSpeed);
        if (!burstActive) {
            groundMultiplier = Math.min(groundMultiplier, PlayerAttributesConfig.CONTINUOUS_SPEED_CAP_MULTIPLIER.get());
        }
        float flyingSpeed = (float) (PlayerAttributesConfig.BASE_FLYING_SPEED.get() * groundMultiplier);
        if (Math.abs(player.getAbilities().getFlyingSpeed() - flyingSpeed) > 0.0001F) {
            player.getAbilities().setFlyingSpeed(flyingSpeed);
            player.onUpdateAbilities();
        }
    }

    /**
     * Realms are compared through getCommandId order, and this check uses only the simulated
     * realm.
     */
    private static boolean canAccessCultivatorFlight(ICultivationData data) {
        return data.getSimulatedRealm().getCommandId() >= CultivationRealm.NASCENT_SOUL.getCommandId();
    }

    /**
     * Toggling the setting is allowed when either the real or the simulated realm reaches Nascent
     * Soul.
     */
    private static boolean canToggleCultivatorFlight(ICultivationData data) {
        return data.getRealm().getCommandId() >= CultivationRealm.NASCENT_SOUL.getCommandId()
                || data.getSimulatedRealm().getCommandId() >= CultivationRealm.NASCENT_SOUL.getCommandId();
    }

    private static boolean isStillEnoughForPowerConcealment(ServerPlayer player) {
        // A squared length below 0.01 is a motion under 0.1 blocks per tick.
        return player.getDeltaMovement().lengthSqr() < 0.01D;
    }

    /**
     * Only the meditating flag is cleared; timers and lock maps are handled by their own callers.
     */
    private static void clearTransientMeditationState(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> data.setMeditating(false));
    }

    /**
     * A player counts as locked while gathering, channeling a stage breakthrough, or in a timed
     * advancement.
     */
    private static boolean isActionLocked(Player player) {
        UUID playerId = player.getUUID();
        if (QI_GATHER_TICKS.containsKey(playerId) || STAGE_BREAKTHROUGH_TICKERS.containsKey(playerId)) {
            return true;
        }
        return player.getCapability(CultivationProvider.CULTIVATION).map(data -> data.getMeditationTicks() > 0).orElse(false);
    }

    /**
     * Turns a mortal into a Qi Condensation stage 1 cultivator with zero qi and 100 stamina.
     * Placeholder MORTAL talent and DISCIPLINED trait are set first, then replaced by
     * initializeAwakeningRolls. refreshMaxQi runs after the rolls so regen reflects them, and the
     * talent roll screen opens last.
     */
    private static void completeQiCondensation(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setRealm(CultivationRealm.QI_CONDENSATION);
            data.setCultivationStage(1);
            data.updateDefenseOnLevelUp(1, true);
            data.setQi(0);
            data.setMaxStamina(100);
            data.setStamina(100);
            data.setTalent(CultivationTalent.MORTAL);
            data.setTrait(CultivationTrait.DISCIPLINED);
            data.setTalentRolled(false);
            initializeAwakeningRolls(player, data);
            refreshMaxQi(data);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.75F);
            player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.85F, 1.4F);
            if (player.level() instanceof ServerLevel level) {
                AuraEffects.spawnWhiteAura(level, player, 100);
            }
            healAfterAdvancement(player);
            ModNetwork.openTalentRollScreen(player);
        });
    }

    /**
     * Does nothing without a session, and a mortal's session is ended outright. Each tick
     * re-anchors the player and refreshes the lock effects before counting; with an interval of
     * 20, qi is awarded on the twentieth tick and the counter restarts at 0.
     */
    private static void tickQiGathering(ServerPlayer player, ICultivationData data) {
        UUID playerId = player.getUUID();
        if (!QI_GATHER_TICKS.containsKey(playerId)) {
            return;
        }
        if (data.getRealm() == CultivationRealm.MORTAL) {
            QI_GATHER_TICKS.remove(playerId);
            QI_GATHER_LOCKS.remove(playerId);
            data.setMeditating(false);
            removeMovementLockEffectsIfFree(player);
            ModNetwork.syncToTrackingAndSelf(player);
            return;
        }

        immobilize(player, QI_GATHER_LOCKS);
        applyMovementLockEffects(player, ProgressionConfig.MOVEMENT_LOCK_TICKS.get());
        showLockMessage(player, "message.xianxia_cultivation.meditating");

        int ticks = QI_GATHER_TICKS.merge(playerId, 1, Integer::sum);
        if (ticks < ProgressionConfig.QI_GATHER_INTERVAL.get()) {
            return;
        }
        QI_GATHER_TICKS.put(playerId, 0);

        // The base gain is scaled by the player's multipliers and by the environment multiplier,
        // which is above 1 only on high mountains; the amount actually added feeds the quest
        // tracker.
        int gained = gatherQi(player, data, CultivationQiMath.modifiedQiGain(
                data,
                ProgressionConfig.QI_PER_GATHER.get(),
                qiEnvironmentMultiplier(player)));
        CultivationQuestManager.recordQiGained(player, data, gained);
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Adds qi up to the max, floored at 1, keeping progress and the required progress in step. It
     * returns the amount actually added: qi 95 of 100 with a gain of 10 ends at 100 and returns 5,
     * and a full pool returns 0.
     */
    private static int gatherQi(ServerPlayer player, ICultivationData data, int amount) {
        int oldQi = data.getQi();
        int maxQi = Math.max(1, data.getMaxQi());
        int nextQi = data.getQi() + amount;
        if (nextQi >= maxQi) {
            data.setQi(maxQi);
            data.setRealmProgress(maxQi);
            data.setRealmProgressRequired(maxQi);
            return Math.max(0, data.getQi() - oldQi);
        }
        data.setQi(nextQi);
        data.setRealmProgressRequired(maxQi);
        data.setRealmProgress(nextQi);
        return Math.max(0, data.getQi() - oldQi);
    }

    /**
     * Advances Qi Condensation by one or two stages, capped at 15, scaling the permanent qi
     * multiplier bonus by the stages gained. After spending the stage dao, qi starts again at zero
     * against the new stage's max.
     */
    private static void advanceStage(ServerPlayer player, ICultivationData data) {
        int oldStage = data.getCultivationStage();
        int stageCount = stageAdvanceCount(player, oldStage, MAX_QI_CONDENSATION_STAGE);
        int nextStage = Math.min(MAX_QI_CONDENSATION_STAGE, oldStage + stageCount);
        data.setRealm(CultivationRealm.QI_CONDENSATION);
        data.setCultivationStage(nextStage);
        data.addPermanentQiGainMultiplier(stageQiGainMultiplierStep() * stageCount);
        // Defense is updated once for each stage passed, in order, so a critical jump from 3 to 5
        // applies stages 4 and 5.
        for (int stage = oldStage + 1; stage <= nextStage; stage++) {
            data.updateDefenseOnLevelUp(stage, false);
        }
        consumeStageAdvanceDao(data);
        int nextMaxQi = maxQiFor(data, CultivationRealm.QI_CONDENSATION, nextStage);
        data.setMaxQi(nextMaxQi);
        data.setQi(0);
        data.setRealmProgressRequired(nextMaxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        CultivationQuestManager.completeStageAdvancementQuest(player, data);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.75F, 1.0F + nextStage * 0.02F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.STAGE_UP);
        notifyCriticalStageAdvance(player, stageCount);
    }

    /**
     * A ticker at zero or below finishes at once, for example when the configured channel length
     * is 0; otherwise the tick that brings it to zero also finishes it.
     */
    private static void tickStageBreakthrough(ServerPlayer player, ICultivationData data) {
        UUID playerId = player.getUUID();
        int ticksRemaining = STAGE_BREAKTHROUGH_TICKERS.getOrDefault(playerId, 0);
        if (ticksRemaining <= 0) {
            finishStageBreakthrough(player, data);
            return;
        }
        immobilize(player);
        applyMovementLockEffects(player, ProgressionConfig.MOVEMENT_LOCK_TICKS.get());
        showLockMessage(player, "message.xianxia_cultivation.advancing");
        ticksRemaining--;
        if (ticksRemaining <= 0) {
            finishStageBreakthrough(player, data);
        } else {
            STAGE_BREAKTHROUGH_TICKERS.put(playerId, ticksRemaining);
        }
    }

    /**
     * Releases the channel's lock before choosing an outcome. Qi Condensation below stage 15 and
     * named-stage realms below stage 4 try a stage advance; at those limits they try a major
     * breakthrough. Each path needs full qi and enough dao at this moment, and a dao shortfall
     * shows a message. If no path matches, the channel ends with only a sync.
     */
    private static void finishStageBreakthrough(ServerPlayer player, ICultivationData data) {
        STAGE_BREAKTHROUGH_TICKERS.remove(player.getUUID());
        BREAKTHROUGH_LOCKS.remove(player.getUUID());
        data.setMeditating(false);
        removeMovementLockEffectsIfFree(player);
        if (data.getRealm() == CultivationRealm.QI_CONDENSATION
                && data.getCultivationStage() < MAX_QI_CONDENSATION_STAGE
                && data.getQi() >= data.getMaxQi()
                && hasStageAdvanceDao(player, data)) {
            attemptStageAdvance(player, data);
        } else if (data.getRealm() == CultivationRealm.QI_CONDENSATION
                && data.getCultivationStage() >= MAX_QI_CONDENSATION_STAGE
                && data.getQi() >= data.getMaxQi()
                && hasRealmAdvanceDao(player, data)) {
            attemptMajorBreakthrough(player, data, CultivationRealm.FOUNDATION_ESTABLISHMENT);
        } else if (data.getRealm().hasNamedStages()
                && data.getCultivationStage() < MAX_NAMED_STAGE_REALM_STAGE
                && data.getQi() >= data.getMaxQi()
                && hasStageAdvanceDao(player, data)) {
            attemptStageAdvance(player, data);
        } else if (data.getRealm().hasNamedStages()
                && data.getCultivationStage() >= MAX_NAMED_STAGE_REALM_STAGE
                && data.getQi() >= data.getMaxQi()
                && hasRealmAdvanceDao(player, data)
                && nextRealm(data.getRealm()) != CultivationRealm.MORTAL) {
            attemptMajorBreakthrough(player, data, nextRealm(data.getRealm()));
        }
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Rechecks qi and dao, then rolls against the breakthrough chance, where a roll equal to the
     * rate still succeeds. On failure the player loses dao and gets qi deviation but keeps their
     * qi. Success goes through a tribulation for Core Formation and later, while Foundation
     * Establishment completes at once.
     */
    private static void attemptMajorBreakthrough(ServerPlayer player, ICultivationData data, CultivationRealm targetRealm) {
        if (targetRealm == CultivationRealm.MORTAL || data.getQi() < data.getMaxQi()
                || data.getDaoComprehension() + 0.0001D < ProgressionConfig.REALM_DAO_REQUIRED.get()) {
            return;
        }
        if (player.getRandom().nextDouble() > BreakthroughChance.successRate(data)) {
            failRealmBreakthrough(player, data);
            return;
        }
        // Core Formation and above must survive a tribulation first.
        if (targetRealm.getCommandId() >= CultivationRealm.CORE_FORMATION.getCommandId()) {
            TribulationManager.start(player, targetRealm);
        } else {
            completeTribulationBreakthrough(player, targetRealm);
        }
        ModNetwork.syncToTrackingAndSelf(player);
    }

    private static void failRealmBreakthrough(ServerPlayer player, ICultivationData data) {
        // The configured dao cost is subtracted as is; this method does not clamp the result.
        data.setDaoComprehension(data.getDaoComprehension() - ProgressionConfig.REALM_FAILURE_DAO_COST.get());
        player.addEffect(new MobEffectInstance(ModEffects.QI_DEVIATION.get(),
                ProgressionConfig.QI_DEVIATION_DURATION.get(), 0, false, true, true));
        player.level().playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.65F, 0.65F);
        player.displayClientMessage(Component.translatable("message.xianxia_cultivation.breakthrough_failed"), true);
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Keeps a floored fraction of qi: 1000 qi with a retained ratio of 0.5 leaves 500. The qi
     * deviation amplifier is 1 after a tribulation death and 0 otherwise, and deviation stops
     * passive regen for its duration.
     */
    public static void failBreakthrough(ServerPlayer player, boolean fromTribulationDeath) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setQi((int) Math.floor(data.getQi() * ProgressionConfig.REALM_FAILURE_QI_RETAINED.get()));
            data.setRealmProgress(data.getQi());
            data.setDaoComprehension(data.getDaoComprehension() - ProgressionConfig.REALM_FAILURE_DAO_COST.get());
            player.addEffect(new MobEffectInstance(ModEffects.QI_DEVIATION.get(),
                    ProgressionConfig.QI_DEVIATION_DURATION.get(), fromTribulationDeath ? 1 : 0, false, true, true));
            player.level().playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.65F, 0.65F);
            player.displayClientMessage(Component.translatable("message.xianxia_cultivation.breakthrough_failed"), true);
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Enters the target realm through the matching routine, then sets dao comprehension to the
     * configured reset value instead of subtracting a cost. A MORTAL target enters no realm but
     * still resets dao.
     */
    public static void completeTribulationBreakthrough(ServerPlayer player, CultivationRealm targetRealm) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (targetRealm == CultivationRealm.FOUNDATION_ESTABLISHMENT) {
                enterFoundationEstablishment(player, data);
            } else if (targetRealm == CultivationRealm.CORE_FORMATION) {
                enterCoreFormation(player, data);
            } else if (targetRealm != CultivationRealm.MORTAL) {
                enterNamedRealm(player, data, targetRealm);
            }
            data.setDaoComprehension(ProgressionConfig.BREAKTHROUGH_SUCCESS_DAO_RESET.get());
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * Recomputes the defense bonus before the modifiers are applied, so they use the current
     * value.
     */
    private static void reapplyCultivationAttributes(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.recalculateDefenseBonus();
            CultivationAttributes.applyEffectiveModifiers(player, data);
        });
    }

    private static void syncSectData(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // A player without a sect only receives empty sect data.
            if (data.getCurrentSect().isBlank()) {
                ModNetwork.sendEmptySectData(player);
                return;
            }
            // The sect's own membership record is authoritative over the player's stored rank.
            SectManager.get(player.serverLevel()).getSect(data.getCurrentSect()).ifPresentOrElse(sect -> {
                SectRank authoritativeRank = sect.getRank(player.getUUID());
                // A player the sect no longer lists loses the stored sect and rank, just as when
                // the sect itself is gone.
                if (authoritativeRank == SectRank.NONE) {
                    data.setCurrentSect("");
                    data.setSectRank(SectRank.NONE);
                    ModNetwork.syncToTrackingAndSelf(player);
                    ModNetwork.sendEmptySectData(player);
                    return;
                }
                if (data.getSectRank() != authoritativeRank) {
                    data.setSectRank(authoritativeRank);
                }
                // Pending contribution is only transferred while membership is confirmed.
                data.transferPendingSectContribution();
                ModNetwork.syncToTrackingAndSelf(player);
                ModNetwork.sendSectData(player, sect);
            }, () -> {
                data.setCurrentSect("");
                data.setSectRank(SectRank.NONE);
                ModNetwork.syncToTrackingAndSelf(player);
                ModNetwork.sendEmptySectData(player);
            });
        });
    }

    /**
     * Rolls both talent and trait and marks the roll done. Starting rerolls are granted only when
     * none remain, so leftover rerolls carry over.
     */
    private static void initializeAwakeningRolls(ServerPlayer player, ICultivationData data) {
        randomizeTalent(player, data);
        randomizeTrait(player, data);
        data.setTalentRolled(true);
        if (data.getRemainingRerolls() <= 0) {
            data.setRemainingRerolls(CultivationRng.startingRerolls(player.getRandom()));
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.85F, 1.8F);
    }

    private static void randomizeTalent(ServerPlayer player, ICultivationData data) {
        data.setTalent(CultivationRng.rollTalent(player.getRandom()));
    }

    private static void randomizeTrait(ServerPlayer player, ICultivationData data) {
        data.setTrait(CultivationRng.rollTrait(player.getRandom()));
    }

    /**
     * Only players who have never rolled and hold no rerolls receive the starting amount.
     */
    private static void initializeStartingRerollsIfNeeded(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.hasRolledTalent() && data.getRemainingRerolls() <= 0) {
                data.setRemainingRerolls(CultivationRng.startingRerolls(player.getRandom()));
            }
        });
    }

    /**
     * Mortals get no environment effects. High mountains show particles on every 20th tick with a
     * 35% chance. Inside a village, regeneration at amplifier 1 (level II) is re-added every 40
     * ticks for 60 ticks, so the overlap keeps it running while the player stays.
     */
    private static void tickEnvironmentalBuffs(ServerPlayer player, ICultivationData data) {
        if (data.getRealm() == CultivationRealm.MORTAL) {
            return;
        }

        if (isHighAltitudeMountain(player) && player.tickCount % 20 == 0 && player.getRandom().nextFloat() < 0.35F) {
            spawnSparseMountainQi(player);
        }

        if (player.tickCount % 40 == 0 && isInsideVillage(player)) {
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 1, true, false, true));
        }
    }

    private static double qiEnvironmentMultiplier(ServerPlayer player) {
        // Only the high-mountain check changes gathering yield; elsewhere the multiplier is 1.
        return isHighAltitudeMountain(player) ? ProgressionConfig.HIGH_ALTITUDE_QI_MULTIPLIER.get() : 1.0D;
    }

    private static boolean isHighAltitudeMountain(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        // Requires both a block Y of at least 120 and a biome tagged as mountain.
        return pos.getY() >= 120 && player.serverLevel().getBiome(pos).is(BiomeTags.IS_MOUNTAIN);
    }

    private static void spawnSparseMountainQi(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // Spawns two particles at a random angle, 2 to 10 blocks away horizontally and 0.25 to
        // 3.75 blocks above the player's feet.
        for (int i = 0; i < 2; i++) {
            double angle = player.getRandom().nextDouble() * Math.PI * 2.0D;
            double radius = 2.0D + player.getRandom().nextDouble() * 8.0D;
            double x = player.getX() + Math.cos(angle) * radius;
            double y = player.getY() + 0.25D + player.getRandom().nextDouble() * 3.5D;
            double z = player.getZ() + Math.sin(angle) * radius;
            AuraEffects.spawnAt(level, AuraColor.CYAN, x, y, z, 1, 0.02D, 0.04D, 0.003D);
        }
    }

    private static boolean isInsideVillage(ServerPlayer player) {
        // True only when the player stands within an actual piece of a village-tagged structure,
        // not just anywhere near one.
        return player.serverLevel().structureManager().getStructureWithPieceAt(player.blockPosition(), StructureTags.VILLAGE).isValid();
    }

    /**
     * Qi Condensation up to stage 15 may always attempt; a named-stage realm may attempt below
     * stage 4 or when a next realm exists. So the last named realm at stage 4 or higher cannot
     * attempt at all.
     */
    private static boolean canAttemptBreakthrough(ICultivationData data) {
        return (data.getRealm() == CultivationRealm.QI_CONDENSATION && data.getCultivationStage() <= MAX_QI_CONDENSATION_STAGE)
                || (data.getRealm().hasNamedStages()
                && (data.getCultivationStage() < MAX_NAMED_STAGE_REALM_STAGE
                || nextRealm(data.getRealm()) != CultivationRealm.MORTAL));
    }

    /**
     * Enters stage 1 with the realm multiplier bonus. The realm quest is completed before max qi
     * is set, and qi restarts at zero against the new max.
     */
    private static void enterFoundationEstablishment(ServerPlayer player, ICultivationData data) {
        data.setRealm(CultivationRealm.FOUNDATION_ESTABLISHMENT);
        data.setCultivationStage(1);
        data.addPermanentQiGainMultiplier(ProgressionConfig.REALM_QI_MULTIPLIER_BONUS.get());
        data.updateDefenseOnLevelUp(1, true);
        CultivationQuestManager.completeRealmAdvancementQuest(player, data, CultivationRealm.FOUNDATION_ESTABLISHMENT);
        int maxQi = maxQiFor(data, CultivationRealm.FOUNDATION_ESTABLISHMENT, 1);
        data.setMaxQi(maxQi);
        data.setQi(0);
        data.setRealmProgressRequired(maxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.6F);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.85F, 1.1F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.MAJOR_REALM_UP);
    }

    /**
     * Advances exactly one stage, capped at 4, with no dao cost and no critical chance.
     */
    private static void advanceFoundationStage(ServerPlayer player, ICultivationData data) {
        int nextStage = Math.min(MAX_NAMED_STAGE_REALM_STAGE, data.getCultivationStage() + 1);
        data.setRealm(CultivationRealm.FOUNDATION_ESTABLISHMENT);
        data.setCultivationStage(nextStage);
        data.addPermanentQiGainMultiplier(stageQiGainMultiplierStep());
        data.updateDefenseOnLevelUp(nextStage, false);
        int nextMaxQi = maxQiFor(data, CultivationRealm.FOUNDATION_ESTABLISHMENT, nextStage);
        data.setMaxQi(nextMaxQi);
        data.setQi(0);
        data.setRealmProgressRequired(nextMaxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        CultivationQuestManager.completeStageAdvancementQuest(player, data);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.9F, 0.8F + nextStage * 0.08F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.STAGE_UP);
    }

    /**
     * Same steps as entering Foundation Establishment, applied to Core Formation with its own
     * sounds.
     */
    private static void enterCoreFormation(ServerPlayer player, ICultivationData data) {
        data.setRealm(CultivationRealm.CORE_FORMATION);
        data.setCultivationStage(1);
        data.addPermanentQiGainMultiplier(ProgressionConfig.REALM_QI_MULTIPLIER_BONUS.get());
        data.updateDefenseOnLevelUp(1, true);
        CultivationQuestManager.completeRealmAdvancementQuest(player, data, CultivationRealm.CORE_FORMATION);
        int maxQi = maxQiFor(data, CultivationRealm.CORE_FORMATION, 1);
        data.setMaxQi(maxQi);
        data.setQi(0);
        data.setRealmProgressRequired(maxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.55F);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.95F, 0.9F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.MAJOR_REALM_UP);
    }

    private static void advanceCoreFormationStage(ServerPlayer player, ICultivationData data) {
        advanceNamedRealmStage(player, data);
    }

    /**
     * Generic entry used for realms after Core Formation, with the same steps as the dedicated
     * entry routines.
     */
    private static void enterNamedRealm(ServerPlayer player, ICultivationData data, CultivationRealm realm) {
        data.setRealm(realm);
        data.setCultivationStage(1);
        data.addPermanentQiGainMultiplier(ProgressionConfig.REALM_QI_MULTIPLIER_BONUS.get());
        data.updateDefenseOnLevelUp(1, true);
        CultivationQuestManager.completeRealmAdvancementQuest(player, data, realm);
        int maxQi = maxQiFor(data, realm, 1);
        data.setMaxQi(maxQi);
        data.setQi(0);
        data.setRealmProgressRequired(maxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.52F);
        player.level().playSound(null, player.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 0.95F, 0.85F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.MAJOR_REALM_UP);
    }

    private static void advanceNamedRealmStage(ServerPlayer player, ICultivationData data) {
        CultivationRealm realm = data.getRealm();
        int oldStage = data.getCultivationStage();
        // The cap comes from the realm's own max stage; for example, stage 2 of 4 with a critical
        // advance lands on 4.
        int stageCount = stageAdvanceCount(player, oldStage, realm.getMaxStage());
        int nextStage = Math.min(realm.getMaxStage(), oldStage + stageCount);
        data.setRealm(realm);
        data.setCultivationStage(nextStage);
        data.addPermanentQiGainMultiplier(stageQiGainMultiplierStep() * stageCount);
        for (int stage = oldStage + 1; stage <= nextStage; stage++) {
            data.updateDefenseOnLevelUp(stage, false);
        }
        consumeStageAdvanceDao(data);
        int nextMaxQi = maxQiFor(data, realm, nextStage);
        data.setMaxQi(nextMaxQi);
        data.setQi(0);
        data.setRealmProgressRequired(nextMaxQi);
        data.setRealmProgress(0);
        CultivationAttributes.applyEffectiveModifiers(player, data);
        healAfterAdvancement(player);
        CultivationQuestManager.completeStageAdvancementQuest(player, data);
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.9F, 0.75F + nextStage * 0.08F);
        ModNetwork.sendAdvancementEffect(player, ClientboundAdvancementEffectPacket.EffectType.STAGE_UP);
        notifyCriticalStageAdvance(player, stageCount);
    }

    /**
     * In Qi Condensation, stage 15 means a major breakthrough. Other named-stage realms count as
     * major at their max stage, but only when a next realm exists.
     */
    private static boolean isMajorBreakthrough(ICultivationData data) {
        return data.getRealm() == CultivationRealm.QI_CONDENSATION
                ? data.getCultivationStage() >= MAX_QI_CONDENSATION_STAGE
                : (data.getRealm().hasNamedStages()
                && data.getCultivationStage() >= data.getRealm().getMaxStage()
                && nextRealm(data.getRealm()) != CultivationRealm.MORTAL);
    }

    /**
     * Uses the same 0.0001 tolerance as the request check and shows the stage dao requirement when
     * it is short.
     */
    private static boolean hasStageAdvanceDao(ServerPlayer player, ICultivationData data) {
        double requiredDao = stageDaoRequired(data);
        if (data.getDaoComprehension() + 0.0001D >= requiredDao) {
            return true;
        }
        player.displayClientMessage(Component.translatable(
                "message.xianxia_cultivation.dao_required_stage", formatDao(requiredDao)), true);
        return false;
    }

    private static boolean hasRealmAdvanceDao(ServerPlayer player, ICultivationData data) {
        if (data.getDaoComprehension() + 0.0001D >= ProgressionConfig.REALM_DAO_REQUIRED.get()) {
            return true;
        }
        player.displayClientMessage(Component.translatable(
                "message.xianxia_cultivation.dao_required_realm", formatDao(ProgressionConfig.REALM_DAO_REQUIRED.get())), true);
        return false;
    }

    // A critical advance skips one extra stage when there is room for it.
    private static int stageAdvanceCount(ServerPlayer player, int currentStage, int maxStage) {
        // A critical advance needs room for two stages: at stage 14 of 15 only a single stage is
        // possible, whatever the roll.
        return currentStage + 2 <= maxStage && player.getRandom().nextDouble() < ProgressionConfig.CRITICAL_STAGE_ADVANCE_CHANCE.get()
                ? 2
                : 1;
    }

    private static void attemptStageAdvance(ServerPlayer player, ICultivationData data) {
        // A roll at or above the rate fails: with a rate of 0.8, a roll of 0.85 fails and 0.5
        // succeeds.
        if (player.getRandom().nextDouble() >= stageAdvanceSuccessRate(data.getRealm())) {
            failStageAdvance(player, data);
            return;
        }
        if (data.getRealm() == CultivationRealm.QI_CONDENSATION) {
            advanceStage(player, data);
        } else {
            advanceNamedRealmStage(player, data);
        }
    }

    /**
     * Failure wipes all qi but keeps the stage and max qi, and subtracts the stage failure dao;
     * the calling finishStageBreakthrough sends the sync.
     */
    private static void failStageAdvance(ServerPlayer player, ICultivationData data) {
        data.setQi(0);
        data.setRealmProgress(0);
        data.setRealmProgressRequired(Math.max(1, data.getMaxQi()));
        data.setDaoComprehension(data.getDaoComprehension() - ProgressionConfig.STAGE_FAILURE_DAO_COST.get());
        player.level().playSound(null, player.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 0.8F, 0.8F);
        player.displayClientMessage(Component.translatable("message.xianxia_cultivation.stage_advance_failed"), true);
    }

    /**
     * Requirement threshold only; the amount actually spent on success comes from
     * consumeStageAdvanceDao.
     */
    private static double stageDaoRequired(ICultivationData data) {
        return data.getRealm() == CultivationRealm.QI_CONDENSATION
                ? ProgressionConfig.QI_CONDENSATION_STAGE_DAO_REQUIRED.get()
                : ProgressionConfig.HIGHER_STAGE_DAO_REQUIRED.get();
    }

    private static void consumeStageAdvanceDao(ICultivationData data) {
        // Cost spent on a successful stage advance, split between Qi Condensation and higher
        // realms in the same way as the requirement.
        double cost = data.getRealm() == CultivationRealm.QI_CONDENSATION
                ? ProgressionConfig.QI_CONDENSATION_STAGE_DAO_COST.get()
                : ProgressionConfig.HIGHER_STAGE_DAO_COST.get();
        data.setDaoComprehension(data.getDaoComprehension() - cost);
    }

    private static double stageAdvanceSuccessRate(CultivationRealm realm) {
        // The switch covers every realm, and MORTAL always succeeds.
        double configured = switch (realm) {
            case QI_CONDENSATION -> ProgressionConfig.QI_CONDENSATION_STAGE_SUCCESS.get();
            case FOUNDATION_ESTABLISHMENT -> ProgressionConfig.FOUNDATION_STAGE_SUCCESS.get();
            case CORE_FORMATION -> ProgressionConfig.CORE_STAGE_SUCCESS.get();
            case NASCENT_SOUL -> ProgressionConfig.NASCENT_STAGE_SUCCESS.get();
            case SOUL_FORMATION -> ProgressionConfig.SOUL_STAGE_SUCCESS.get();
            case MORTAL -> 1.0D;
        };
        // The configured rate is floored at MIN_STAGE_SUCCESS, so a lower per-realm setting is
        // raised to it.
        return Math.max(ProgressionConfig.MIN_STAGE_SUCCESS.get(), configured);
    }

    private static void notifyCriticalStageAdvance(ServerPlayer player, int stageCount) {
        if (stageCount > 1) {
            player.displayClientMessage(Component.translatable("message.xianxia_cultivation.critical_stage_advance"), true);
        }
    }

    private static String formatDao(double value) {
        // Whole values print without decimals and others with one decimal: 10.0 becomes "10" and
        // 2.5 stays "2.5". Locale.ROOT keeps the decimal point regardless of the server's locale.
        return value == Math.rint(value)
                ? Integer.toString((int) value)
                : String.format(Locale.ROOT, "%.1f", value);
    }

    private static CultivationRealm nextRealm(CultivationRealm realm) {
        // MORTAL stands for "no next realm"; callers compare against it before attempting a major
        // breakthrough.
        return switch (realm) {
            case QI_CONDENSATION -> CultivationRealm.FOUNDATION_ESTABLISHMENT;
            case FOUNDATION_ESTABLISHMENT -> CultivationRealm.CORE_FORMATION;
            case CORE_FORMATION -> CultivationRealm.NASCENT_SOUL;
            case NASCENT_SOUL -> CultivationRealm.SOUL_FORMATION;
            case SOUL_FORMATION, MORTAL -> CultivationRealm.MORTAL;
        };
    }

    private static double stageQiGainMultiplierStep() {
        // Spreads the configured total over the 14 advances from stage 1 to 15: a total of 1.4
        // gives 0.1 per stage.
        return ProgressionConfig.LEVEL_1_TO_15_TOTAL_QI_MULTIPLIER.get() / 14.0D;
    }

    private static void healAfterAdvancement(ServerPlayer player) {
        // Heals a fraction of the current max health: a ratio of 0.5 on 40 max health heals 20.
        player.heal(player.getMaxHealth() * ProgressionConfig.ADVANCEMENT_HEAL_RATIO.get().floatValue());
    }

    /**
     * Recomputes max qi and regen for the current realm and stage. The required progress is
     * floored at 1, and progress is set to the current qi without capping qi to the new max.
     */
    private static void refreshMaxQi(ICultivationData data) {
        int maxQi = maxQiFor(data, data.getRealm(), data.getCultivationStage());
        data.setMaxQi(maxQi);
        data.recalculateQiRegen();
        data.setRealmProgressRequired(Math.max(1, maxQi));
        data.setRealmProgress(data.getQi());
    }

    private static int maxQiFor(ICultivationData data, CultivationRealm realm, int stage) {
        // Mortals have no qi pool, so their max is 0, which also stops passive regen.
        if (realm == CultivationRealm.MORTAL) {
            return 0;
        }
        return CultivationQiMath.getRequiredQi(realm, stage);
    }
}
