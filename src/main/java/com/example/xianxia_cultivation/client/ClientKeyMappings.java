/*
 * Declares this mod's client key mappings with their default GLFW keys and keeps the one piece of
 * shared state, the last polled GATHER_QI value. Callers are meant to run pollGatherQiChanged once
 * per poll; isGatherQiDown then reads that stored result, while the Held methods and
 * shouldSendSuppressionAction query their mappings directly each time.
 */
package com.example.xianxia_cultivation.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class ClientKeyMappings {
    public static final String CATEGORY = "key.categories.xianxia_cultivation";
    public static final KeyMapping GATHER_QI = new KeyMapping(
            "key.xianxia_cultivation.gather_qi",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            CATEGORY);
    public static final KeyMapping BREAKTHROUGH = new KeyMapping(
            "key.xianxia_cultivation.breakthrough",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY);
    public static final KeyMapping CULTIVATION_MENU = new KeyMapping(
            "key.xianxia_cultivation.cultivation_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            CATEGORY);
    public static final KeyMapping QI_SENSE = new KeyMapping(
            "key.xianxia_cultivation.qi_sense",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY);
    public static final KeyMapping CONCEAL_POWER = new KeyMapping(
            "key.xianxia_cultivation.conceal_power",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            CATEGORY);
    public static final KeyMapping AURA_SUPPRESSION = new KeyMapping(
            "key.xianxia_cultivation.aura_suppression",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_ALT,
            CATEGORY);
    public static final KeyMapping SKILLS_MENU = new KeyMapping(
            "key.xianxia_cultivation.skills_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_P,
            CATEGORY);
    public static final KeyMapping SECT_MENU = new KeyMapping(
            "key.xianxia_cultivation.sect_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_O,
            CATEGORY);
    public static final KeyMapping OPEN_QUESTS = new KeyMapping(
            "key.cultivator_ascension.open_quests",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_L,
            "key.categories.cultivator_ascension");
    public static final KeyMapping POWER_MENU = new KeyMapping(
            "key.cultivatorasc.power_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY);

    /**
     * Only pollGatherQiChanged writes this, so it starts false and changes only when that method
     * is called.
     */
    private static boolean lastGatherQiDown;

    private ClientKeyMappings() {
    }

    /**
     * Compares GATHER_QI.m_90857_() with the stored value and returns true only on a change,
     * storing the new value. For example, stored false and now true gives true and stores true; a
     * second call while still true gives false.
     */
    public static boolean pollGatherQiChanged() {
        boolean down = GATHER_QI.m_90857_();
        if (down == lastGatherQiDown) {
            return false;
        }
        lastGatherQiDown = down;
        return true;
    }

    /**
     * Returns the value stored by the last pollGatherQiChanged call, not a fresh query, so it lags
     * until polling runs.
     */
    public static boolean isGatherQiDown() {
        return lastGatherQiDown;
    }

    /**
     * Queries the mapping directly and does not touch lastGatherQiDown, so calling this never
     * affects what pollGatherQiChanged reports.
     */
    public static boolean isGatherQiHeld() {
        return GATHER_QI.m_90857_();
    }

    public static boolean isConcealPowerHeld() {
        return CONCEAL_POWER.m_90857_();
    }

    public static boolean shouldSendSuppressionAction() {
        return AURA_SUPPRESSION.m_90857_();
    }

    /**
     * Builds a new array on each call, in an order that differs from declaration order. Callers
     * may therefore modify it without affecting later calls.
     */
    public static KeyMapping[] hudKeyMappings() {
        return new KeyMapping[]{
                GATHER_QI,
                BREAKTHROUGH,
                CULTIVATION_MENU,
                SKILLS_MENU,
                SECT_MENU,
                OPEN_QUESTS,
                POWER_MENU,
                QI_SENSE,
                CONCEAL_POWER,
                AURA_SUPPRESSION
        };
    }
}
