// Stand-in for net.minecraft.client.model.geom.ModelLayers (skeleton; filled from the mod's calls).
package net.minecraft.client.model.geom;

public class ModelLayers {
}
