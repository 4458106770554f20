/*
 * Draws the horn model on a WanderingCultivator's head in each frame where
 * isPartialDragonTransformationActive returns true, and skips it when m_20145_ returns true. It
 * keeps the DragonHornsModel given to its constructor. Each frame it passes the parent model's
 * f_102808_ part to renderOnHead, which copies that part's pose so the horns move with the head.
 */
package com.example.xianxia_cultivation.client.render.layer;

import com.example.xianxia_cultivation.client.model.DragonHornsModel;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Draws the horns on a cultivator mob while its synced partial dragon transformation is active.
 */
public class CultivatorDragonHornsLayer<T extends WanderingCultivator, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final DragonHornsModel model;

    public CultivatorDragonHornsLayer(RenderLayerParent<T, M> renderer, DragonHornsModel model) {
        super(renderer);
        this.model = model;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T cultivator,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // When either check fails, the method returns before asking the buffer source for a vertex
        // consumer, so nothing is drawn for this layer in that frame.
        if (cultivator.m_20145_() || !cultivator.isPartialDragonTransformationActive()) {
            return;
        }
        this.model.renderOnHead(this.m_117386_().f_102808_, poseStack,
                buffer.m_6299_(RenderType.m_110458_(DragonHornsModel.TEXTURE)), packedLight, OverlayTexture.f_118083_);
    }
}
