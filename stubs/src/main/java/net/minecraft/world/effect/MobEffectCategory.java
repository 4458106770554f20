// Stand-in for net.minecraft.world.effect.MobEffectCategory: whether an effect helps or harms.
package net.minecraft.world.effect;

import net.minecraft.ChatFormatting;

public enum MobEffectCategory {
    BENEFICIAL(ChatFormatting.BLUE), HARMFUL(ChatFormatting.RED), NEUTRAL(ChatFormatting.BLUE);

    private final ChatFormatting tooltipFormatting;
    MobEffectCategory(ChatFormatting f) { tooltipFormatting = f; }
}
