/*
 * Renders DemonicCultivatorEntity as a humanoid mob: a HumanoidModel baked from a vanilla
 * ModelLayers entry and a 0.5 shadow radius. A CultivatorDragonHornsLayer, built from the model
 * baked at DragonHornsModel.LAYER_LOCATION, is added on top of the body. The texture lookup
 * ignores its argument, so every demonic cultivator uses the same demonic_cultivator texture from
 * the mod namespace.
 */
package com.example.xianxia_cultivation.client.render;

import com.example.xianxia_cultivation.client.model.DragonHornsModel;
import com.example.xianxia_cultivation.client.render.layer.CultivatorDragonHornsLayer;
import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DemonicCultivatorRenderer extends HumanoidMobRenderer<DemonicCultivatorEntity, HumanoidModel<DemonicCultivatorEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xianxia_cultivation", "textures/entity/demonic_cultivator.png");

    public DemonicCultivatorRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        m_115326_(new CultivatorDragonHornsLayer<>(this, new DragonHornsModel(context.m_174023_(DragonHornsModel.LAYER_LOCATION))));
    }

    @Override
    public ResourceLocation m_5478_(DemonicCultivatorEntity entity) {
        return TEXTURE;
    }
}
