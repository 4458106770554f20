/*
 * Draws the horn model on a client player's head while that player's ClientCultivationCache
 * snapshot reports the partial dragon transformation as active, and skips it when m_20145_ returns
 * true. The cultivator layer reads the flag from the entity itself, but this one reads it from the
 * client cache. The horns therefore follow whatever that cache holds for the player when the frame
 * is drawn.
 */
package com.example.xianxia_cultivation.client.render.layer;

import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.model.DragonHornsModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * Draws the horns on a player while their synced partial dragon transformation is active.
 */
public class DragonHornsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final DragonHornsModel model;

    public DragonHornsLayer(PlayerRenderer renderer, DragonHornsModel model) {
        super(renderer);
        this.model = model;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The cache is read again in every frame, so a change to the cached flag shows on the next
        // frame. Because of short-circuiting, the cache is not read at all when m_20145_ is true.
        if (player.m_20145_() || !ClientCultivationCache.get(player).partialDragonTransformationActive()) {
            return;
        }
        this.model.renderOnHead(this.m_117386_().f_102808_, poseStack,
                buffer.m_6299_(RenderType.m_110458_(DragonHornsModel.TEXTURE)), packedLight, OverlayTexture.f_118083_);
    }
}
