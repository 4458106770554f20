/*
 * Detects a double tap of the sprint key and tells the server, through ModNetwork, when a
 * burst-speed request starts or ends. The request lasts until sprint is released. All state lives
 * in static fields tied to one player UUID and is cleared when that player changes or goes away.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.network.ModNetwork;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class ClientBurstSpeedController {
    private static final int DOUBLE_TAP_WINDOW_TICKS = 8;

    private static UUID trackedPlayer;
    private static boolean sprintKeyWasDown;
    private static boolean burstRequested;
    /**
     * Integer.MIN_VALUE / 2 marks "no earlier press". Subtracting it from tickCount gives a large
     * positive gap outside the window, without the overflow that Integer.MIN_VALUE itself would
     * cause.
     */
    private static int lastSprintPressTick = Integer.MIN_VALUE / 2;

    private ClientBurstSpeedController() {
    }

    public static void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.getConnection() == null) {
            // This reset clears local state only and sends no packet.
            resetLocalState();
            return;
        }

        if (!player.getUUID().equals(trackedPlayer)) {
            resetLocalState();
            trackedPlayer = player.getUUID();
        }

        boolean cultivator = ClientCultivationCache.local().isCultivator();
        boolean sprintDown = minecraft.options.keySprint.isDown();
        // While the player is not a cultivator or a screen is open, any burst is cancelled. The
        // key state is still recorded, so a key held while the screen closes is not read as a
        // fresh press.
        if (!cultivator || minecraft.screen != null) {
            if (burstRequested) {
                setBurstRequested(false);
            }
            sprintKeyWasDown = sprintDown;
            return;
        }

        if (sprintDown && !sprintKeyWasDown) {
            int ticksSincePrevious = player.tickCount - lastSprintPressTick;
            // Example: presses at ticks 100 and 106 are 6 apart, within 8, so a burst is
            // requested. The marker then resets, so a third tap starts a new pair.
            if (ticksSincePrevious > 0 && ticksSincePrevious <= DOUBLE_TAP_WINDOW_TICKS) {
                setBurstRequested(true);
                lastSprintPressTick = Integer.MIN_VALUE / 2;
            } else {
                lastSprintPressTick = player.tickCount;
            }
        } else if (!sprintDown && sprintKeyWasDown && burstRequested) {
            setBurstRequested(false);
        }
        sprintKeyWasDown = sprintDown;
    }

    private static void setBurstRequested(boolean requested) {
        // Unchanged values are skipped, so a packet is sent only on a real transition.
        if (burstRequested == requested) {
            return;
        }
        burstRequested = requested;
        ModNetwork.sendBurstSpeedState(requested);
    }

    private static void resetLocalState() {
        trackedPlayer = null;
        sprintKeyWasDown = false;
        burstRequested = false;
        lastSprintPressTick = Integer.MIN_VALUE / 2;
    }
}
