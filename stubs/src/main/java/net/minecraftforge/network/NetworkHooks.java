// Stand-in for net.minecraftforge.network.NetworkHooks: opens a menu for a server player with extra data for the client's copy.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

/** Server side only; ServerPlayer.openMenu makes the server menu and hands the written extra data to the host for the client's menu and screen. */
public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) return;
        player.openMenu(containerSupplier, extraDataWriter);
    }
}
