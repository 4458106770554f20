// Stand-in for net.minecraftforge.network.simple.SimpleChannel (skeleton; filled from the mod's calls).
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
