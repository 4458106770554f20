// Stand-in for net.minecraft.client.KeyMapping (skeleton; filled from the mod's calls).
package net.minecraft.client;

public class KeyMapping {
}
