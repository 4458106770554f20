/*
 * Runs timed key-sequence challenges that a player must pass to start learning a technique,
 * keeping at most one pending session per player UUID in a shared map. begin checks eligibility
 * and the required scroll, stores a random sequence with an expiry, then sends the sequence and
 * attempt count to the client through ModNetwork. A session ends in exactly one of three ways:
 * resolve on a matching result packet, abandon, or tick once it has expired. Each removes the
 * entry before calling resolveSession, so a session is never settled twice. The scroll is only
 * checked at begin and is spent at settlement, whatever the outcome.
 */
package com.example.xianxia_cultivation.technique;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.common.CultivationQuestManager;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundScrollMiniGameResultPacket;
import com.example.xianxia_cultivation.registry.ModItems;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class TechniqueChallengeManager {
    /**
     * 20 * 300 = 6000 ticks, which is 300 seconds at the standard 20 ticks per second.
     */
    private static final long SESSION_DURATION_TICKS = 20L * 300L;
    /**
     * Entries are removed from resolve, abandon and tick, so those paths use the two-argument
     * remove to claim a specific session.
     */
    private static final Map<UUID, ChallengeSession> ACTIVE_SESSIONS = new ConcurrentHashMap<>();

    private TechniqueChallengeManager() {
    }

    public static boolean begin(ServerPlayer player, TechniqueChallengeType challengeType) {
        // A player without the capability gets false from orElse and sees no message.
        boolean eligible = player.getCapability(CultivationProvider.CULTIVATION).map(data -> {
            if (challengeType == TechniqueChallengeType.QI_FIST && data.hasQiFist()) {
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_already_learned"), true);
                return false;
            }

            // The status is read for every type but only used for QI_FIST, where any state other
            // than LOCKED blocks a new attempt.
            MissionStatus status = CultivationQuestManager.status(data, MissionRegistry.QI_FIST_COMPREHENSION_MISSION_ID);
            if (challengeType == TechniqueChallengeType.QI_FIST && status != MissionStatus.LOCKED) {
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_comprehension_already_active"), true);
                return false;
            }

            return true;
        }).orElse(false);

        // A missing scroll fails here without any message to the player.
        if (!eligible || !hasRequiredScroll(player, challengeType)) {
            return false;
        }

        // A second begin is refused and leaves the running session and its expiry untouched.
        if (ACTIVE_SESSIONS.containsKey(player.m_20148_())) {
            player.m_5661_(Component.m_237115_("message.xianxia_cultivation.technique_challenge_already_active"), true);
            return false;
        }

        String sequence = challengeType.createSequence(player.m_217043_());
        // A fresh id per session means a late result packet from an earlier session fails the
        // check in resolve.
        UUID sessionId = UUID.randomUUID();
        long expiresAt = player.m_284548_().m_46467_() + SESSION_DURATION_TICKS;

        ACTIVE_SESSIONS.put(player.m_20148_(), new ChallengeSession(sessionId, challengeType, sequence, expiresAt));
        ModNetwork.openScrollMiniGame(player, challengeType, sessionId, sequence, challengeType.getAttempts());
        return true;
    }

    public static void resolve(ServerPlayer player, UUID sessionId, TechniqueChallengeType challengeType, ServerboundScrollMiniGameResultPacket.Outcome outcome, String enteredSequence) {
        ChallengeSession session = ACTIVE_SESSIONS.get(player.m_20148_());
        // Packets whose id or type do not match are ignored silently, and the session keeps
        // waiting.
        if (session == null || !session.sessionId().equals(sessionId) || session.type() != challengeType) {
            return;
        }

        // If tick or abandon removed this session first, the removal fails and we stop, so the
        // scroll is not consumed twice.
        if (!ACTIVE_SESSIONS.remove(player.m_20148_(), session)) {
            return;
        }

        // The comparison is strict, so a result arriving exactly at expiresAt still counts as on
        // time.
        boolean timedOut = player.m_284548_().m_46467_() > session.expiresAt();
        // The client's SUCCESS claim alone is not enough, because the entered text must equal the
        // stored sequence exactly. A late SUCCESS is reported as failed, not abandoned.
        boolean success = !timedOut
                && outcome == ServerboundScrollMiniGameResultPacket.Outcome.SUCCESS
                && session.sequence().equals(enteredSequence);

        resolveSession(player, session.type(), success, outcome == ServerboundScrollMiniGameResultPacket.Outcome.ABANDONED);
    }

    /**
     * Used when the player leaves the challenge outside the packet flow; it is treated as
     * abandoned and still spends the scroll.
     */
    public static void abandon(ServerPlayer player) {
        ChallengeSession session = ACTIVE_SESSIONS.remove(player.m_20148_());
        if (session == null) {
            return;
        }

        resolveSession(player, session.type(), false, true);
    }

    public static void tick(MinecraftServer server) {
        // Expired sessions are only checked once per second
        if (server.m_129921_() % 20 != 0) {
            return;
        }

        long gameTime = server.m_129783_().m_46467_();
        // Removing entries while iterating is allowed on a ConcurrentHashMap view.
        for (Map.Entry<UUID, ChallengeSession> entry : ACTIVE_SESSIONS.entrySet()) {
            ChallengeSession session = entry.getValue();
            if (gameTime <= session.expiresAt()) {
                continue;
            }

            if (!ACTIVE_SESSIONS.remove(entry.getKey(), session)) {
                continue;
            }

            // If the player is not found, the session is dropped without spending a scroll or
            // sending a message.
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player != null) {
                resolveSession(player, session.type(), false, true);
            }
        }
    }

    /**
     * The scroll is spent before the outcome is applied. If it is gone, the player is told and no
     * mission or sound follows.
     */
    private static void resolveSession(ServerPlayer player, TechniqueChallengeType challengeType, boolean success, boolean abandoned) {
        if (!consumeRequiredScroll(player, challengeType)) {
            player.m_5661_(Component.m_237115_("message.xianxia_cultivation.technique_scroll_missing"), true);
            return;
        }

        if (success) {
            // The comprehension message appears only when activation reports true, but the success
            // sound plays either way.
            if (challengeType == TechniqueChallengeType.QI_FIST
                    && CultivationQuestManager.activateSecondaryMission(player, MissionRegistry.QI_FIST_COMPREHENSION_MISSION_ID)) {
                player.m_213846_(Component.m_237115_("message.xianxia_cultivation.qi_fist_comprehension_started"));
            }
            playSound(player, SoundEvents.f_12275_, 1.0F, 1.15F);
            return;
        }

        player.m_213846_(Component.m_237115_(
                abandoned ? "message.xianxia_cultivation.technique_challenge_abandoned" : "message.xianxia_cultivation.technique_challenge_failed"
        ));
        playSound(player, SoundEvents.f_12018_, 1.0F, 0.8F);
    }

    private static boolean hasRequiredScroll(ServerPlayer player, TechniqueChallengeType challengeType) {
        Item requiredItem = requiredScroll(challengeType);
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(requiredItem)) {
                return true;
            }
        }
        return false;
    }

    private static boolean consumeRequiredScroll(ServerPlayer player, TechniqueChallengeType challengeType) {
        Item requiredItem = requiredScroll(challengeType);
        // Only the first matching slot is touched, losing one item. For example, a stack of 3
        // scrolls becomes 2.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_150930_(requiredItem)) {
                continue;
            }

            stack.m_41774_(1);
            player.m_150109_().m_6596_();
            return true;
        }
        return false;
    }

    private static Item requiredScroll(TechniqueChallengeType challengeType) {
        // The switch expression must cover every constant, so a new challenge type will not
        // compile without a scroll mapping here.
        return switch (challengeType) {
            case QI_FIST -> ModItems.QI_FIST_SCROLL.get();
        };
    }

    private static void playSound(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        player.m_284548_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    private record ChallengeSession(UUID sessionId, TechniqueChallengeType type, String sequence, long expiresAt) {
    }
}
