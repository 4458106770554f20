// Stand-in for net.minecraft.client.model.PlayerModel (skeleton; filled from the mod's calls).
package net.minecraft.client.model;

public class PlayerModel {
}
