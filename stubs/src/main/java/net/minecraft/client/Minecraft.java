// Stand-in for net.minecraft.client.Minecraft (skeleton; filled from the mod's calls).
package net.minecraft.client;

public class Minecraft {
}
