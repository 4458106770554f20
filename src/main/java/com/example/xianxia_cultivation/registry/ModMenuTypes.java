/*
 * Registers the alchemy cauldron's menu type, so that server and client can open the same
 * container by its id.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.AlchemyCauldronMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(
            ForgeRegistries.MENU_TYPES,
            "xianxia_cultivation"
    );

    /**
     * IForgeMenuType.create expects a factory that also takes a FriendlyByteBuf. The
     * AlchemyCauldronMenu constructor referenced here is therefore the one that receives the extra
     * data sent when the menu opens.
     */
    public static final RegistryObject<MenuType<AlchemyCauldronMenu>> ALCHEMY_CAULDRON =
            MENUS.register("alchemy_cauldron", () -> IForgeMenuType.create(AlchemyCauldronMenu::new));

    private ModMenuTypes() {
    }

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
