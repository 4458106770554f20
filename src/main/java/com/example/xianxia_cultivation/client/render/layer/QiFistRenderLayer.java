/*
 * Draws a tinted glow over the player model's arms while the player's cached Qi Fist flag is on.
 * Each frame it takes the player's ClientCultivationCache snapshot and splits the packed aura
 * colour into float channels. It then draws the parent model's f_102811_ and f_102812_ parts again
 * with the glow texture, FULL_BRIGHT light and GLOW_ALPHA.
 */
package com.example.xianxia_cultivation.client.render.layer;

import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a glow over both arms in the player's aura colour while their synced Qi Fist is active.
 */
public class QiFistRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("xianxia_cultivation", "textures/entity/qi_fist_glow.png");
    /**
     * Full block and sky light, so the glow is not darkened at night.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Both arm parts use this same alpha; only the colour channels change with the player's aura.
     */
    private static final float GLOW_ALPHA = 0.65F;

    public QiFistRenderLayer(PlayerRenderer renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The snapshot is fetched once and used for both the flag and the colour, so both come
        // from the same cached state within a frame.
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.get(player);
        if (player.m_20145_() || !data.qiFistActive()) {
            return;
        }
        // The colour is split into 0..1 channels, so 0x4AA8FF gives 0.29, 0.66, 1.0.
        int rgb = data.auraColorRgb();
        // Each mask keeps a single byte, so any bits above the low 24 bits of rgb, such as an
        // alpha byte, are ignored.
        float red = ((rgb >> 16) & 0xFF) / 255.0F;
        float green = ((rgb >> 8) & 0xFF) / 255.0F;
        float blue = (rgb & 0xFF) / 255.0F;
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(GLOW_TEXTURE));
        PlayerModel<AbstractClientPlayer> model = this.m_117386_();
        // packedLight is not used here. Each arm part is drawn into the same consumer with
        // FULL_BRIGHT and the same colour and alpha.
        model.f_102811_.m_104306_(poseStack, consumer, FULL_BRIGHT, OverlayTexture.f_118083_, red, green, blue, GLOW_ALPHA);
        model.f_102812_.m_104306_(poseStack, consumer, FULL_BRIGHT, OverlayTexture.f_118083_, red, green, blue, GLOW_ALPHA);
    }
}
