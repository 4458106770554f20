// Stand-in for net.minecraftforge.common.MinecraftForge: holds the game event bus.
package net.minecraftforge.common;

public class MinecraftForge {
}
