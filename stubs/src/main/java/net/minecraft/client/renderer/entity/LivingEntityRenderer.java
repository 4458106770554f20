// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer: a model and its layers; render fires RenderLivingEvent Pre/Post around the layers and name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_; // model
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>(); // layers

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); } // addLayer

    /** getModel */
    @Override
    public M m_7200_() { return f_115290_; }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffers, packedLight))) return;
        poseStack.m_85836_();
        float age = entity.f_19797_ + partialTick;
        // Limb swing and head angles are always 0 here, and only the layers draw; Minecraft
        // computes those values from the entity and draws the model itself too.
        f_115290_.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        for (RenderLayer<T, M> layer : f_115291_) layer.m_6494_(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, age, 0.0F, 0.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffers, packedLight));
    }

    /** shouldShowName: other players always; other entities with a custom name. */
    @Override
    protected boolean m_6512_(T entity) {
        Minecraft minecraft = Minecraft.getInstance();
        // No distance or team check here, unlike Minecraft, which also hides names beyond a range
        // and by team visibility.
        if (entity == minecraft.m_91288_() || entity.m_20145_()) return false;
        return entity instanceof Player || entity.m_20151_();
    }
}
