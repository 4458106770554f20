// Stand-in for net.minecraftforge.client.event.RenderNameTagEvent: lets listeners change or force/deny an entity's name tag (result).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
    private Component nameplateContent;
    private final EntityRenderer<?> entityRenderer;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;
    private final int packedLight;

    /**
     * partialTick is dropped and the first content is not kept apart, so getPartialTick and
     * getOriginalContent from Forge are missing here.
     */
    public RenderNameTagEvent(Entity entity, Component content, EntityRenderer<?> entityRenderer, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, float partialTick) {
        super(entity);
        this.nameplateContent = content;
        this.entityRenderer = entityRenderer;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
        this.packedLight = packedLight;
    }

    public void setContent(Component contents) { this.nameplateContent = contents; }

    public Component getContent() { return nameplateContent; }

    public EntityRenderer<?> getEntityRenderer() { return entityRenderer; }

    public PoseStack getPoseStack() { return poseStack; }

    public MultiBufferSource getMultiBufferSource() { return multiBufferSource; }

    public int getPackedLight() { return packedLight; }
}
