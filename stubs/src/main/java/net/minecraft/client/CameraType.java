// Stand-in for net.minecraft.client.CameraType (skeleton; filled from the mod's calls).
package net.minecraft.client;

public enum CameraType {
}
