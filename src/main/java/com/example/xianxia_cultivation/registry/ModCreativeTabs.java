/*
 * Builds the mod's single creative tab and fills it with the mod's items. The deferred register
 * runs the builder lazily, and the icon and contents lambdas run later still, so every ModItems
 * lookup happens after the items are registered.
 */
package com.example.xianxia_cultivation.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(
            Registries.f_279569_,
            "xianxia_cultivation"
    );

    /**
     * withTabsBefore places this tab after the vanilla tab named by CreativeModeTabs.f_256797_;
     * the title comes from the translation key passed to m_257941_.
     */
    public static final RegistryObject<CreativeModeTab> CULTIVATION = CREATIVE_TABS.register(
            "cultivation",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.xianxia_cultivation"))
                    .m_257737_(() -> new ItemStack(ModItems.QI_UNLOCKING_PILL.get()))
                    .m_257501_((params, output) -> {
                        // Adds every item registered in ModItems exactly once, in this sequence; a
                        // new item will not show up in the tab unless a line is added here.
                        output.m_246326_(ModItems.QI_UNLOCKING_PILL.get());
                        output.m_246326_(ModItems.PURE_CONDENSATION_PILL.get());
                        output.m_246326_(ModItems.BOILING_BLOOD_PILL.get());
                        output.m_246326_(ModItems.SPIRITUAL_ECHO_PILL.get());
                        output.m_246326_(ModItems.ALCHEMY_CAULDRON.get());
                        output.m_246326_(ModItems.SPIRIT_HERB_TIER_1.get());
                        output.m_246326_(ModItems.SPIRIT_HERB_TIER_2.get());
                        output.m_246326_(ModItems.SPIRIT_HERB_TIER_3.get());
                        output.m_246326_(ModItems.DEEP_ICE_LOTUS.get());
                        output.m_246326_(ModItems.CRIMSON_VITAL_ROOT.get());
                        output.m_246326_(ModItems.ETHEREAL_WIND_ORCHID.get());
                        output.m_246326_(ModItems.QI_FIST_SCROLL.get());
                        output.m_246326_(ModItems.COMMON_SPIRITUAL_SWORD.get());
                        output.m_246326_(ModItems.WANDERING_CULTIVATOR_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ORTHODOX_CULTIVATOR_SPAWN_EGG.get());
                        output.m_246326_(ModItems.DEMONIC_CULTIVATOR_SPAWN_EGG.get());
                    })
                    .m_257652_()
    );

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
