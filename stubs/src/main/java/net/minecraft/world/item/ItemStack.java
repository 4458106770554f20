// Stand-in for net.minecraft.world.item.ItemStack: an item, a count and an NBT tag, with the stack maths, NBT save/load, attribute modifiers (fires ItemAttributeModifierEvent) and tooltip lines.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.text.DecimalFormat;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null); // EMPTY
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##"); // ATTRIBUTE_MODIFIER_FORMAT
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item, count, null); }
    public ItemStack(ItemLike item, int count, CompoundTag tag) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.tag = tag;
    }

    /** of: a stack read back from save() ("id", "Count", "tag"); unknown ids give EMPTY. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (it == null || it == Items.f_41852_) return f_41583_;
        return new ItemStack(it, nbt.m_128445_("Count"), nbt.m_128425_("tag", 10) ? nbt.m_128469_("tag").m_6426_() : null);
    }
    /** save: writes "id", "Count" and "tag" into the given compound. */
    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int n) { count = n; } // setCount
    public void m_41769_(int n) { m_41764_(count + n); } // grow
    public void m_41774_(int n) { m_41769_(-n); } // shrink
    /** split: takes up to n items off into a new stack. */
    public ItemStack m_41620_(int n) { int k = Math.min(n, m_41613_()); ItemStack out = m_255036_(k); m_41774_(k); return out; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_()); } // copy
    public ItemStack m_255036_(int n) { if (m_41619_()) return f_41583_; ItemStack s = m_41777_(); s.m_41764_(n); return s; } // copyWithCount

    public boolean m_150930_(Item other) { return m_41720_() == other; } // is(Item)
    public boolean m_204117_(TagKey<Item> t) { return t.contains(ForgeRegistries.ITEMS.getKey(m_41720_())); } // is(tag)
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); } // isSameItem
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && Objects.equals(a.m_41619_() ? null : a.tag, b.m_41619_() ? null : b.tag); } // isSameItemSameTags
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b); } // matches

    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); } // isStackable

    // NBT
    public CompoundTag m_41783_() { return tag; } // getTag

    // durability
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage
    public boolean m_41763_() { return !m_41619_() && m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); } // isDamageableItem
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; } // isDamaged
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue

    // use
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); } // use
    public InteractionResult m_41661_(UseOnContext ctx) { return m_41720_().m_6225_(ctx); } // useOn

    // names and tooltip
    public Component m_41786_() { // getHoverName
        CompoundTag d = tag == null ? null : tag.m_128469_("display");
        // A custom name is read here as plain text, while vanilla parses the "Name" string as a
        // JSON text component.
        if (d != null && d.m_128425_("Name", 8)) return Component.m_237113_(d.m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }
    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity

    /** getAttributeModifiers: the item's modifiers for the slot, as edited by ItemAttributeModifierEvent listeners. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Unlike vanilla and Forge, modifiers stored in the stack's "AttributeModifiers" tag are
        // ignored, so only the item's own modifiers reach the event.
        Multimap<Attribute, AttributeModifier> base = m_41619_() ? ImmutableMultimap.of() : m_41720_().getAttributeModifiers(slot, this);
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, base);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    /** getTooltipLines: name, the item's own lines, the attribute lines per slot as vanilla shows them, then ItemTooltipEvent. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Vanilla also adds enchantment, lore, dye colour and unbreakable lines, honours HideFlags
        // and puts custom names in italics; this stub adds none of these.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237119_().m_7220_(m_41786_()).m_130940_(m_41791_().f_43022_);
        lines.add(name);
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            Multimap<Attribute, AttributeModifier> mods = m_41638_(slot);
            if (mods.isEmpty()) continue;
            lines.add(Component.m_237119_());
            lines.add(Component.m_237115_("item.modifiers." + slot.m_20751_()).m_130940_(ChatFormatting.GRAY));
            for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
                AttributeModifier mod = e.getValue();
                double amount = mod.m_22218_();
                boolean absolute = false;
                // Vanilla also adds the enchantment damage bonus to the attack damage it shows;
                // this stub uses only the player's base attribute value.
                if (player != null && mod.m_22209_().equals(Item.f_41374_)) { amount += player.m_21172_(Attributes.f_22281_); absolute = true; }
                else if (player != null && mod.m_22209_().equals(Item.f_41375_)) { amount += player.m_21172_(Attributes.f_22283_); absolute = true; }
                // Vanilla shows knockback resistance additions multiplied by 10; here every
                // addition is shown as it is.
                double shown = mod.m_22217_() == AttributeModifier.Operation.ADDITION ? amount : amount * 100.0;
                Component attrName = Component.m_237115_(e.getKey().m_22087_());
                int op = mod.m_22217_().ordinal();
                if (absolute) lines.add(Component.m_237113_(" ").m_7220_(Component.m_237110_("attribute.modifier.equals." + op, f_41584_.format(shown), attrName)).m_130940_(ChatFormatting.DARK_GREEN));
                else if (amount > 0) lines.add(Component.m_237110_("attribute.modifier.plus." + op, f_41584_.format(shown), attrName).m_130940_(ChatFormatting.BLUE));
                else if (amount < 0) lines.add(Component.m_237110_("attribute.modifier.take." + op, f_41584_.format(-shown), attrName).m_130940_(ChatFormatting.RED));
            }
        }
        // In advanced mode vanilla also shows the item id and the count of tag entries; this stub
        // shows only the durability line.
        if (m_41763_() && flag.m_7050_() && m_41768_()) lines.add(Component.m_237110_("item.durability", m_41776_() - m_41773_(), m_41776_()));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
