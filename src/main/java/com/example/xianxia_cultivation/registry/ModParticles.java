/*
 * Registers twenty-one particle types under the xianxia_cultivation namespace through one deferred
 * register: ten aura colours, ten fist colours and one suppression type. Callers hand the register
 * to a mod event bus through register(IEventBus). The colour lookups call get() on the registry
 * objects, so they only resolve once registration has run. A null colour falls back to gray in
 * both lookups, and the rgb variants return the white particle.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.capability.AuraColor;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    /**
     * Every static field below is added to this register during class initialization, so all
     * entries are queued before register(bus) is called.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "xianxia_cultivation");

    /**
     * These initializers call the private register(String), not the event-bus overload; Java picks
     * the overload by parameter type.
     */
    public static final RegistryObject<SimpleParticleType> QI_AURA_GRAY = register("qi_aura_gray");
    public static final RegistryObject<SimpleParticleType> QI_AURA_WHITE = register("qi_aura_white");
    public static final RegistryObject<SimpleParticleType> QI_AURA_BLUE = register("qi_aura_blue");
    public static final RegistryObject<SimpleParticleType> QI_AURA_CYAN = register("qi_aura_cyan");
    public static final RegistryObject<SimpleParticleType> QI_AURA_GREEN = register("qi_aura_green");
    public static final RegistryObject<SimpleParticleType> QI_AURA_GOLD = register("qi_aura_gold");
    public static final RegistryObject<SimpleParticleType> QI_AURA_ORANGE = register("qi_aura_orange");
    public static final RegistryObject<SimpleParticleType> QI_AURA_RED = register("qi_aura_red");
    public static final RegistryObject<SimpleParticleType> QI_AURA_PURPLE = register("qi_aura_purple");
    public static final RegistryObject<SimpleParticleType> QI_AURA_BLACK = register("qi_aura_black");
    public static final RegistryObject<SimpleParticleType> QI_FIST_GRAY = register("qi_fist_gray");
    public static final RegistryObject<SimpleParticleType> QI_FIST_WHITE = register("qi_fist_white");
    public static final RegistryObject<SimpleParticleType> QI_FIST_BLUE = register("qi_fist_blue");
    public static final RegistryObject<SimpleParticleType> QI_FIST_CYAN = register("qi_fist_cyan");
    public static final RegistryObject<SimpleParticleType> QI_FIST_GREEN = register("qi_fist_green");
    public static final RegistryObject<SimpleParticleType> QI_FIST_GOLD = register("qi_fist_gold");
    public static final RegistryObject<SimpleParticleType> QI_FIST_ORANGE = register("qi_fist_orange");
    public static final RegistryObject<SimpleParticleType> QI_FIST_RED = register("qi_fist_red");
    public static final RegistryObject<SimpleParticleType> QI_FIST_PURPLE = register("qi_fist_purple");
    public static final RegistryObject<SimpleParticleType> QI_FIST_BLACK = register("qi_fist_black");
    /**
     * Neither aura nor fist returns this type, so callers must reference the field directly.
     */
    public static final RegistryObject<SimpleParticleType> QI_SUPPRESSION = register("qi_suppression");

    private ModParticles() {
    }

    /**
     * Attaches the deferred register to the given bus; this must happen before the registry event,
     * so that the get() calls below have values to return.
     */
    public static void register(IEventBus bus) {
        PARTICLE_TYPES.register(bus);
    }

    /**
     * Maps an aura colour to its particle; for example, RED returns the qi_aura_red type and null
     * is treated as GRAY. The switch expression has no default, so it compiles only while every
     * AuraColor constant has a case, and any new colour needs one here.
     */
    public static SimpleParticleType aura(AuraColor color) {
        return switch (color == null ? AuraColor.GRAY : color) {
            case WHITE -> QI_AURA_WHITE.get();
            case BLUE -> QI_AURA_BLUE.get();
            case CYAN -> QI_AURA_CYAN.get();
            case GREEN -> QI_AURA_GREEN.get();
            case GOLD -> QI_AURA_GOLD.get();
            case ORANGE -> QI_AURA_ORANGE.get();
            case RED -> QI_AURA_RED.get();
            case PURPLE -> QI_AURA_PURPLE.get();
            case BLACK -> QI_AURA_BLACK.get();
            case GRAY -> QI_AURA_GRAY.get();
        };
    }

    /**
     * Always returns the white aura particle, the same as aura(WHITE).
     */
    public static SimpleParticleType rgbAura() {
        return QI_AURA_WHITE.get();
    }

    /**
     * Same mapping as aura, but for the fist particles; for example, null or GRAY gives
     * qi_fist_gray.
     */
    public static SimpleParticleType fist(AuraColor color) {
        return switch (color == null ? AuraColor.GRAY : color) {
            case WHITE -> QI_FIST_WHITE.get();
            case BLUE -> QI_FIST_BLUE.get();
            case CYAN -> QI_FIST_CYAN.get();
            case GREEN -> QI_FIST_GREEN.get();
            case GOLD -> QI_FIST_GOLD.get();
            case ORANGE -> QI_FIST_ORANGE.get();
            case RED -> QI_FIST_RED.get();
            case PURPLE -> QI_FIST_PURPLE.get();
            case BLACK -> QI_FIST_BLACK.get();
            case GRAY -> QI_FIST_GRAY.get();
        };
    }

    /**
     * Always returns the white fist particle, the same as fist(WHITE).
     */
    public static SimpleParticleType rgbFist() {
        return QI_FIST_WHITE.get();
    }

    /**
     * The supplier runs only when the register is filled, and it creates one new
     * SimpleParticleType per name.
     */
    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }
}
