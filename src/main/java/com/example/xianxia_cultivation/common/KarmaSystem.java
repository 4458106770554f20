/*
 * Reads and changes a player's karma stored in the cultivation capability, keeping it within
 * configured bounds. Reads return 0 when the capability is missing, so such players are judged as
 * karma 0 by the hostility checks. adjustKarma is the write path: it clamps, stores, messages the
 * player with the change and new standing, then syncs to clients.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.KarmaStanding;
import com.example.xianxia_cultivation.config.KarmaConfig;
import com.example.xianxia_cultivation.network.ModNetwork;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class KarmaSystem {

    private KarmaSystem() {
    }

    /**
     * The bounds are reordered if the config sets the minimum above the maximum. For example,
     * bounds 100 and -100 still clamp 250 to 100 and -300 to -100.
     */
    public static int clamp(int karma) {
        int minimum = Math.min(
                KarmaConfig.MINIMUM_KARMA.get(),
                KarmaConfig.MAXIMUM_KARMA.get()
        );
        int maximum = Math.max(
                KarmaConfig.MINIMUM_KARMA.get(),
                KarmaConfig.MAXIMUM_KARMA.get()
        );

        return Math.max(minimum, Math.min(maximum, karma));
    }

    public static int getKarma(Player player) {
        return player.getCapability(CultivationProvider.CULTIVATION)
                .map(cultivation -> cultivation.getPlayerKarma())
                .orElse(0);
    }

    public static KarmaStanding getStanding(Player player) {
        return KarmaStanding.fromKarma(getKarma(player));
    }

    public static boolean isHostileToOrthodox(Player player) {
        // Karma at or below the threshold counts as hostile to orthodox; the demonic check uses at
        // or above its own threshold.
        return getKarma(player) <= KarmaConfig.ORTHODOX_HOSTILE_THRESHOLD.get();
    }

    public static boolean isHostileToDemonic(Player player) {
        return getKarma(player) >= KarmaConfig.DEMONIC_HOSTILE_THRESHOLD.get();
    }

    public static void adjustKarma(ServerPlayer player, int amount) {
        if (amount == 0) {
            return;
        }

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(cultivation -> {
            int before = cultivation.getPlayerKarma();
            // The sum is done in long so int overflow cannot wrap it. It is then cut to the int
            // range before the configured clamp; for example, Integer.MAX_VALUE plus 10 becomes
            // Integer.MAX_VALUE and then the configured maximum.
            long proposed = (long) before + amount;
            int after = clamp((int) Math.max(
                    Integer.MIN_VALUE,
                    Math.min(Integer.MAX_VALUE, proposed)
            ));

            // When nothing changes, as with a gain while already at the maximum, no message or
            // sync is sent.
            if (after == before) {
                return;
            }

            cultivation.setPlayerKarma(after);
            // The change is the clamped difference, so the message shows how far karma really
            // moved, not the amount requested.
            int change = after - before;
            String key = change > 0
                    ? "message.xianxia_cultivation.karma_gained"
                    : "message.xianxia_cultivation.karma_lost";

            player.m_5661_(
                    Component.m_237110_(
                            key,
                            new Object[] {
                                    Math.abs(change),
                                    after,
                                    Component.m_237115_(KarmaStanding.fromKarma(after).getTranslationKey())
                            }
                    ),
                    true
            );

            ModNetwork.syncToTrackingAndSelf(player);
        });
    }
}
