// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener: the client's connection to the (integrated) server; present while connected.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
    public ClientPacketListener(Minecraft minecraft) { }
}
