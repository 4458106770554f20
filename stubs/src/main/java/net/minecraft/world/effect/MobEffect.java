// Stand-in for net.minecraft.world.effect.MobEffect: an effect type with its attribute modifiers and its tick work.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    @Nullable private String descriptionId;
    @Nullable String vanillaName; // set by MobEffects for the vanilla effects

    /**
     * Category and colour are dropped, unlike Minecraft, which keeps them for getCategory and
     * getColor.
     */
    public MobEffect(MobEffectCategory category, int color) {}

    /** The registry name: vanilla effects know theirs, the mod's come from the Forge registry. */
    @Nullable public ResourceLocation key() {
        if (vanillaName != null) return new ResourceLocation("minecraft", vanillaName);
        return ForgeRegistries.MOB_EFFECTS.getKey(this);
    }

    @Nullable public static MobEffect byKey(ResourceLocation key) {
        MobEffect e = "minecraft".equals(key.m_135827_()) ? MobEffects.BY_NAME.get(key.m_135815_()) : null;
        return e != null ? e : ForgeRegistries.MOB_EFFECTS.getValue(key);
    }

    /** Vanilla per-tick work: regeneration heals 1; the mod's effects override this. */
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        // Only regeneration acts here; Minecraft's applyEffectTick also handles poison, wither,
        // hunger, saturation and others.
        if (this == MobEffects.REGENERATION && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
    }

    /** Whether applyEffectTick runs at this remaining duration (regeneration: every 50 >> amplifier ticks). */
    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        // Only regeneration ticks on an interval here, e.g. amplifier 1 gives every 25 ticks;
        // Minecraft also times poison, wither and hunger.
        if (this != MobEffects.REGENERATION) return false;
        int k = 50 >> amplifier;
        return k <= 0 || duration % k == 0;
    }

    public String m_19481_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation k = key();
            if (k == null) return "effect.unknown";
            descriptionId = "effect." + k.m_135827_() + "." + k.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::m_19481_, amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) { // removeAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst != null) inst.m_22130_(e.getValue());
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { // addAttributeModifiers
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst != null) {
                AttributeModifier m = e.getValue();
                inst.m_22130_(m);
                inst.m_22125_(new AttributeModifier(m.m_22209_(), m_19481_() + " " + amplifier, m_7048_(amplifier, m), m.m_22217_()));
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) { return modifier.m_22218_() * (amplifier + 1); } // getAttributeModifierValue

    @Override public String toString() { ResourceLocation k = key(); return k != null ? k.toString() : super.toString(); }
}
