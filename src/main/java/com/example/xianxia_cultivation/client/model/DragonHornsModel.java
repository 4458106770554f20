package com.example.xianxia_cultivation.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Two small horns on top of the head, shown during the partial dragon transformation. The horns
 * are built around the head's pivot, so copying the head's pose places them on any humanoid head.
 */
public class DragonHornsModel {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("xianxia_cultivation", "dragon_horns"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("xianxia_cultivation", "textures/entity/dragon_horns.png");

    private final ModelPart horns;

    public DragonHornsModel(ModelPart root) {
        this.horns = root.m_171324_("horns");
    }

    /**
     * The head box spans y -8..0, so each horn rises from y -8 with a shorter tip set back above
     * it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("horns", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-3.0F, -11.0F, -1.0F, 1.0F, 3.0F, 2.0F)
                .m_171514_(6, 0).m_171481_(-3.0F, -13.0F, 0.0F, 1.0F, 2.0F, 1.0F)
                .m_171514_(0, 5).m_171481_(2.0F, -11.0F, -1.0F, 1.0F, 3.0F, 2.0F)
                .m_171514_(6, 5).m_171481_(2.0F, -13.0F, 0.0F, 1.0F, 2.0F, 1.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    /**
     * Takes the head's position and rotation for this frame, then draws the horns.
     */
    public void renderOnHead(ModelPart head, PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        this.horns.m_104315_(head);
        this.horns.m_104301_(poseStack, consumer, packedLight, packedOverlay);
    }
}
