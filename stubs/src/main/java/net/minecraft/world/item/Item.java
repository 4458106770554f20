// Stand-in for net.minecraft.world.item.Item: an item kind with its properties and the use/tooltip/attribute hooks items override.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** BY_BLOCK: the item of each block (filled by BlockItem). */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // BASE_ATTACK_DAMAGE_UUID
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // BASE_ATTACK_SPEED_UUID

    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties foodProperties;
    private final Rarity rarity;
    private String descriptionId;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize; this.maxDamage = p.maxDamage; this.foodProperties = p.foodProperties;
        this.rarity = p.rarity;
    }

    @Override public Item m_5456_() { return this; }

    // use and its outcome
    /** use: food starts being eaten; other items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            if (!player.m_36391_(foodProperties.m_38747_())) return InteractionResultHolder.m_19100_(stack);
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn
    /** finishUsingItem: food is eaten; other items are unchanged. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return m_41472_() ? entity.m_5584_(level, stack) : stack; }
    public int m_8105_(ItemStack stack) { return m_41472_() ? (foodProperties.m_38748_() ? 16 : 32) : 0; } // getUseDuration
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; } // getUseAnimation
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {} // inventoryTick

    // tooltip, name, look
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText
    /**
     * In this stub the rarity is always COMMON, since no Properties method sets it, and
     * enchantment is ignored; vanilla's Properties.rarity sets it, and vanilla raises an enchanted
     * stack's rarity, COMMON and UNCOMMON to RARE and RARE to EPIC.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity
    /** getDescriptionId: "item.<namespace>.<path>" from the registry name. */
    protected String m_41467_() { // getOrCreateDescriptionId
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            // An item with no registry name gets "item.unregistered" here, where vanilla's
            // Util.makeDescriptionId gives "item.unregistered_sadface"; registered names are built
            // the same way, with slashes in the path turned into dots.
            descriptionId = id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public String m_5524_() { return m_41467_(); } // getDescriptionId
    public String m_5671_(ItemStack stack) { return m_5524_(); } // getDescriptionId(stack)
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); } // getName
    public Component m_41466_() { return Component.m_237115_(m_5524_()); } // getDescription

    // properties
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean m_41472_() { return foodProperties != null; } // isEdible
    public FoodProperties m_41473_() { return foodProperties; } // getFoodProperties

    /** getDefaultAttributeModifiers: none unless a subclass (sword, armour) has some. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }
    /** Forge: the stack-aware modifiers (defaults to the slot's default modifiers). */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }

    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? getClass().getSimpleName() : id.m_135815_(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;

        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; } // food
        public Properties m_41487_(int n) { if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack."); maxStackSize = n; return this; } // stacksTo
        public Properties m_41499_(int d) { return maxDamage == 0 ? m_41503_(d) : this; } // defaultDurability
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; } // durability
    }
}
