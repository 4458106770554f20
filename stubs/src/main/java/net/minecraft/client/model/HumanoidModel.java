// Stand-in for net.minecraft.client.model.HumanoidModel (skeleton; filled from the mod's calls).
package net.minecraft.client.model;

public class HumanoidModel {
}
