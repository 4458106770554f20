// Stand-in for net.minecraft.client.gui.screens.MenuScreens: one screen factory per MenuType; opening a menu on the client makes its screen.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { // register
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Forge: the factory registered for a menu type. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> Optional<ScreenConstructor<T, ?>> getScreenFactory(MenuType<T> type, Minecraft minecraft, int windowId, Component title) {
        return Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    /**
     * Host hook: the client opens a menu the server opened (its client copy already made from the
     * packet): the registered screen is made for it, becomes the player's container menu's screen
     * and is shown. False when no screen is registered for the type.
     */
    public static <T extends AbstractContainerMenu> boolean open(MenuType<T> type, T menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        Optional<ScreenConstructor<T, ?>> factory = getScreenFactory(type, minecraft, 0, title);
        if (factory.isEmpty() || minecraft.player == null) return false;
        minecraft.m_91152_(factory.get().m_96214_(menu, minecraft.player.m_150109_(), title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U m_96214_(T menu, Inventory inventory, Component title); // create
    }
}
