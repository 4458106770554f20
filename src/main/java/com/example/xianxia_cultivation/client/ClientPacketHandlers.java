/*
 * Maps incoming client packets and server requests onto client-side effects. Each static method
 * forwards its arguments unchanged to a cache, effect system or new screen, and keeps no state of
 * its own.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.client.damage.ClientDamageNumbers;
import com.example.xianxia_cultivation.client.effect.ClientAdvancementEffects;
import com.example.xianxia_cultivation.client.hud.ClientDaoGainNotification;
import com.example.xianxia_cultivation.client.screen.CharacterCreationScreen;
import com.example.xianxia_cultivation.client.screen.ScrollQTEScreen;
import com.example.xianxia_cultivation.network.ClientboundAdvancementEffectPacket;
import com.example.xianxia_cultivation.network.ClientboundDamageNumberPacket;
import com.example.xianxia_cultivation.network.CultivationSyncPacket;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import java.util.UUID;

import net.minecraft.client.Minecraft;

public final class ClientPacketHandlers {
    private ClientPacketHandlers() {
    }

    /**
     * Hands the whole packet to ClientCultivationCache, which owns how the local snapshot is
     * replaced.
     */
    public static void applyCultivationSync(CultivationSyncPacket packet) {
        ClientCultivationCache.apply(packet);
    }

    public static void addDamageNumber(ClientboundDamageNumberPacket packet) {
        ClientDamageNumbers.add(packet);
    }

    public static void addAdvancementEffect(ClientboundAdvancementEffectPacket packet) {
        ClientAdvancementEffects.add(packet);
    }

    /**
     * Feeds the same duration and magnitude to two systems: the shake in ClientAdvancementEffects
     * and the screen streaks in ClientSuppressionVisuals. The latter may stretch the duration to
     * its own minimum and clamp the magnitude.
     */
    public static void startSuppressionShake(int durationTicks, float magnitude) {
        ClientAdvancementEffects.startSuppressionShake(durationTicks, magnitude);
        ClientSuppressionVisuals.start(durationTicks, magnitude);
    }

    public static void showDaoGain(double amount) {
        ClientDaoGainNotification.show(amount);
    }

    /**
     * Builds a fresh CharacterCreationScreen on each call and hands it to
     * Minecraft.m_91087_().m_91152_.
     */
    public static void openTalentRollScreen() {
        Minecraft.m_91087_().m_91152_(new CharacterCreationScreen());
    }

    /**
     * Passes the challenge type, session id, sequence string and attempt count straight into the
     * new ScrollQTEScreen, which owns their meaning.
     */
    public static void openScrollMiniGame(TechniqueChallengeType type, UUID sessionId, String sequence, int attempts) {
        Minecraft.m_91087_().m_91152_(new ScrollQTEScreen(type, sessionId, sequence, attempts));
    }
}
