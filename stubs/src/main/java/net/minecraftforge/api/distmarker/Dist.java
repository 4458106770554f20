// Stand-in for net.minecraftforge.api.distmarker.Dist: the physical side; this host is a CLIENT with an integrated server.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
