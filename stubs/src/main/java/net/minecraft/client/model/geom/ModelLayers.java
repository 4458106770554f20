// Stand-in for net.minecraft.client.model.geom.ModelLayers: the vanilla layer names the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = main("player"); // PLAYER
    public static final ModelLayerLocation f_171166_ = main("player_slim"); // PLAYER_SLIM
    public static final ModelLayerLocation f_171223_ = main("zombie"); // ZOMBIE

    private static ModelLayerLocation main(String name) { return new ModelLayerLocation(new ResourceLocation("minecraft", name), "main"); }
}
