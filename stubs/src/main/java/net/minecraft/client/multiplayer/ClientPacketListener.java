// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener: the client's connection to the (integrated) server; present while connected.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    public ClientLevel m_105147_() { return minecraft.level; } // getLevel
}
