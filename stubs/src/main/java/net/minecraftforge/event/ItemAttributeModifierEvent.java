// Stand-in for net.minecraftforge.event.ItemAttributeModifierEvent: posted when an item stack's attribute modifiers for a slot are read; listeners edit them.
package net.minecraftforge.event;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import java.util.Collection;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** The poster uses getModifiers() after the post: the original map until a listener changes it, then the edited copy. */
public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Multimap<Attribute, AttributeModifier> originalModifiers;
    private Multimap<Attribute, AttributeModifier> unmodifiableModifiers;
    private Multimap<Attribute, AttributeModifier> modifiableModifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers) {
        this.stack = stack;
        this.slotType = slotType;
        this.originalModifiers = modifiers;
        this.unmodifiableModifiers = Multimaps.unmodifiableMultimap(modifiers);
    }

    public Multimap<Attribute, AttributeModifier> getModifiers() { return unmodifiableModifiers; }

    private Multimap<Attribute, AttributeModifier> getModifiableMap() {
        if (modifiableModifiers == null) {
            // The copy is a LinkedHashMultimap and so keeps the original entry order; Forge copies
            // into a HashMultimap, whose order is not fixed.
            modifiableModifiers = LinkedHashMultimap.create(originalModifiers);
            unmodifiableModifiers = Multimaps.unmodifiableMultimap(modifiableModifiers);
        }
        return modifiableModifiers;
    }

    public Collection<AttributeModifier> removeAttribute(Attribute attribute) { return getModifiableMap().removeAll(attribute); }

    public EquipmentSlot getSlotType() { return slotType; }

    public ItemStack getItemStack() { return stack; }
}
