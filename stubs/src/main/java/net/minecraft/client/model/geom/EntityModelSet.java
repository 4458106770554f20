// Stand-in for net.minecraft.client.model.geom.EntityModelSet: bakes model layers from their registered definitions (a vanilla layer is a bare humanoid).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class EntityModelSet {
    /** Layer definitions registered through EntityRenderersEvent.RegisterLayerDefinitions. */
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> DEFINITIONS = new HashMap<>();

    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) { DEFINITIONS.put(layer, definition); }

    /** bakeLayer: a fresh part tree; an unregistered non-vanilla layer is an error, as in the game. */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = DEFINITIONS.get(layer);
        if (definition != null) return definition.get().m_171564_();
        if ("minecraft".equals(layer.m_171123_().m_135827_())) {
            MeshDefinition mesh = new MeshDefinition();
            for (String part : HumanoidModel.PARTS) mesh.m_171576_().m_171599_(part, CubeListBuilder.m_171558_(), PartPose.f_171404_);
            return LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        }
        throw new IllegalArgumentException("No model for layer " + layer);
    }
}
