// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer: renders an entity; here only the name tag (through RenderNameTagEvent) is "drawn", into the font's world text.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import org.joml.Matrix4f;

public abstract class EntityRenderer<T extends Entity> {
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.font = context.m_174028_();
    }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation

    public Font m_114481_() { return font; } // getFont

    /** render: RenderNameTagEvent decides the name tag (ALLOW shows, DENY hides, DEFAULT asks shouldShowName). */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, entity.m_5446_(), this, poseStack, buffers, packedLight, partialTick);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DENY && (event.getResult() == Event.Result.ALLOW || m_6512_(entity))) {
            m_7649_(entity, event.getContent(), poseStack, buffers, packedLight);
        }
    }

    protected boolean m_6512_(T entity) { return entity.m_20151_(); } // shouldShowName: entities with a custom name.

    protected void m_7649_(T entity, Component name, PoseStack poseStack, MultiBufferSource buffers, int packedLight) { // renderNameTag: the text above the head.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, entity.m_20206_() + 0.5F, 0.0D);
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        font.m_272077_(name, -font.m_92852_(name) / 2.0F, 0.0F, 0xFFFFFFFF, false, matrix, buffers, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.m_85849_();
    }
}
