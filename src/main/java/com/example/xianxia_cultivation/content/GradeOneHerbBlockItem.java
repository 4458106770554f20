/*
 * Gives a herb block item an extra grade line in its hover tooltip, shown after the lines the base
 * block item lists.
 */
package com.example.xianxia_cultivation.content;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Places its herb block and shows the herb's grade, in the same words and colour as the pills.
 */
public class GradeOneHerbBlockItem extends BlockItem {
    public GradeOneHerbBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Added after the super call so the grade line sits below the base lines; it holds a
        // translation key rather than text, so each language file supplies the words.
        tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.grade_1").m_130940_(ChatFormatting.GOLD));
    }
}
