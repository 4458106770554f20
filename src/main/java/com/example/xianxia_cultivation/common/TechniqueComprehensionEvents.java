/*
 * Forwards two server events to TechniqueChallengeManager: a logging-out player abandons their
 * challenge, and the manager's tick runs once per server tick with the server.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.technique.TechniqueChallengeManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TechniqueComprehensionEvents {
    private TechniqueComprehensionEvents() {
    }

    @SubscribeEvent
    public static void clearChallengeOnLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only ServerPlayer instances are forwarded, since abandon takes one.
        if (event.getEntity() instanceof ServerPlayer player) {
            TechniqueChallengeManager.abandon(player);
        }
    }

    @SubscribeEvent
    public static void expireChallenges(TickEvent.ServerTickEvent event) {
        // Filtering to the END phase keeps the manager from ticking twice per server tick.
        if (event.phase == TickEvent.Phase.END) {
            TechniqueChallengeManager.tick(event.getServer());
        }
    }
}
