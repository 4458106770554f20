/*
 * Declares the mod's two status effects in a deferred register. Each is built from its effect
 * class's no-argument constructor when the registry event fires.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.DragonExhaustionEffect;
import com.example.xianxia_cultivation.content.QiDeviationEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(
            ForgeRegistries.MOB_EFFECTS,
            "xianxia_cultivation"
    );

    /**
     * The registry path desvio_de_qi, not the field name, is the id the game stores and resolves,
     * so changing the string breaks existing references to the effect.
     */
    public static final RegistryObject<MobEffect> QI_DEVIATION = EFFECTS.register(
            "desvio_de_qi",
            QiDeviationEffect::new
    );

    public static final RegistryObject<MobEffect> DRAGON_EXHAUSTION = EFFECTS.register(
            "dragon_exhaustion",
            DragonExhaustionEffect::new
    );

    private ModEffects() {
    }

    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
    }
}
