// Stand-in for net.minecraft.world.MenuProvider: makes the server-side menu of a container and names it.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    Component m_5446_(); // getDisplayName
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player); // createMenu
}
