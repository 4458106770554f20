// Stand-in for net.minecraft.client.renderer.entity.HumanoidMobRenderer (skeleton; filled from the mod's calls).
package net.minecraft.client.renderer.entity;

public class HumanoidMobRenderer {
}
