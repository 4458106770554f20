// Stand-in for net.minecraft.client.Camera (skeleton; filled from the mod's calls).
package net.minecraft.client;

public class Camera {
}
