/*
 * Replaces vanilla armor defense with the mod's own system. One handler strips two attributes from
 * minecraft-namespace armor items in the four armor slots, and the other reduces damage taken by
 * players through CustomDefenseSystem, using the defense total from their CultivationData.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class QiShieldDamageReductionEvents {
    private QiShieldDamageReductionEvents() {
    }

    /**
     * HIGHEST priority runs first, so lower-priority listeners see the list with these attributes
     * already removed.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void removeVanillaArmorProtection(ItemAttributeModifierEvent event) {
        if (!(event.getItemStack().m_41720_() instanceof ArmorItem)
                || !isArmorSlot(event.getSlotType())
                || !isMinecraftItem(event)) {
            return;
        }

        // Vanilla armor gives no armor points; defense comes from the custom system instead
        event.removeAttribute(Attributes.f_22284_);
        event.removeAttribute(Attributes.f_22285_);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void reducePlayerDamageWithCustomDefense(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Sources that CustomDefenseSystem marks as bypassing keep their full damage.
        if (CustomDefenseSystem.bypassesCustomDefense(event.getSource())) {
            return;
        }

        // Players without the capability take unreduced damage.
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            double totalDefense = data.getTotalDefense(player);
            event.setAmount(CustomDefenseSystem.applyReduction(event.getAmount(), totalDefense));
        });
    }

    private static boolean isArmorSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET;
    }

    /**
     * Armor from other namespaces keeps its attributes; an item with no registry key is left alone
     * too.
     */
    private static boolean isMinecraftItem(ItemAttributeModifierEvent event) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        return itemId != null && "minecraft".equals(itemId.m_135827_());
    }
}
