/*
 * Sword item whose main-hand attribute modifiers are fixed, built once in the constructor: +5.5 to
 * f_22281_ and -2.4 to f_22283_, both additive. Every other slot gets the superclass's modifiers.
 */
package com.example.xianxia_cultivation.content;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public final class CommonSpiritualSwordItem extends SwordItem {
    public static final double ATTACK_DAMAGE_BONUS = 5.5D;
    private static final double ATTACK_SPEED_MODIFIER = -2.4D;
    private final Multimap<Attribute, AttributeModifier> attributeModifiers;

    public CommonSpiritualSwordItem(Tier tier, Item.Properties properties) {
        // The superclass gets 0 as its damage argument; the map built below is what m_7167_
        // returns for the main hand, so these constants, not the tier, set those two modifiers.
        super(tier, 0, (float)ATTACK_SPEED_MODIFIER, properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier",
                        ATTACK_DAMAGE_BONUS, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier",
                        ATTACK_SPEED_MODIFIER, AttributeModifier.Operation.ADDITION));
        this.attributeModifiers = builder.build();
    }

    @Override
    public float m_43299_() {
        // Reports the same 5.5 used in the modifier map, keeping both values in step.
        return (float) ATTACK_DAMAGE_BONUS;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? attributeModifiers : super.m_7167_(slot);
    }
}
