// Stand-in for net.minecraft.world.item.Rarity: item rarity and the colour of its name.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    public final ChatFormatting f_43022_; // color
    public final ChatFormatting color;

    Rarity(ChatFormatting color) { this.f_43022_ = color; this.color = color; }
}
