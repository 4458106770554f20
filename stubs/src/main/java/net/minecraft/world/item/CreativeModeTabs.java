// Stand-in for net.minecraft.world.item.CreativeModeTabs: the key of the vanilla combat tab (the mod places its tab after it).
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat"); // COMBAT

    private CreativeModeTabs() {}
    private static ResourceKey<CreativeModeTab> key(String name) { return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(name)); }
}
