// Stand-in for net.minecraftforge.fml.LogicalSide: the logical client or server of the one game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
