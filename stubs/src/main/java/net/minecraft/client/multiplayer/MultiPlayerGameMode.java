// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's actions sent to the server (container clicks here).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    /** How the host carries a container click to the server (containerId, slotId, button, type); none by default. */
    public interface ClickSender {
        void send(int containerId, int slotId, int button, ClickType type);
    }

    public static ClickSender clickSender; // Host hook: set by the launcher to click the server's menu.

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) { }

    /** handleInventoryMouseClick: the click goes to the server (through the host's sender), which owns the real menu. */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        if (clickSender != null) clickSender.send(containerId, slotId, button, type);
    }
}
