// Stand-in for net.minecraft.world.effect.MobEffects: the vanilla effects (category, colour, attribute modifiers as vanilla).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    /**
     * Only six effects exist here, so MobEffect.byKey finds no other minecraft: effect, though
     * Minecraft registers many more.
     */
    static final Map<String, MobEffect> BY_NAME = new LinkedHashMap<>();

    private static MobEffect reg(String name, MobEffect e) { e.vanillaName = name; BY_NAME.put(name, e); return e; }
    private static MobEffect reg(String name, MobEffectCategory c, int color) { return reg(name, new MobEffect(c, color)); }

    public static final MobEffect MOVEMENT_SLOWDOWN = reg("slowness", MobEffectCategory.HARMFUL, 0x5A6C81)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect DIG_SLOWDOWN = reg("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217)
            .m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect JUMP = reg("jump_boost", MobEffectCategory.BENEFICIAL, 0x22FF4C);
    public static final MobEffect REGENERATION = reg("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final MobEffect DAMAGE_RESISTANCE = reg("resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
    public static final MobEffect FIRE_RESISTANCE = reg("fire_resistance", MobEffectCategory.BENEFICIAL, 0xE49A3A);

    public static final MobEffect f_19597_ = MOVEMENT_SLOWDOWN;
    public static final MobEffect f_19599_ = DIG_SLOWDOWN;
    public static final MobEffect f_19603_ = JUMP;
    public static final MobEffect f_19605_ = REGENERATION;
}
