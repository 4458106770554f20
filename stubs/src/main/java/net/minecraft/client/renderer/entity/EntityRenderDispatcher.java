// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher: the renderers per entity type and player skin; renders an entity through its renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Minecraft minecraft;
    private final EntityModelSet entityModels = new EntityModelSet();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private final Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * onResourceManagerReload: makes every registered renderer and the player renderers (their
     * constructors bake the model layers); returns the context for EntityRenderersEvent.AddLayers
     * (ForgeHooksClient.loadClient does both).
     */
    public EntityRendererProvider.Context m_6213_() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, entityModels, minecraft.font);
        renderers = EntityRenderers.m_174049_(context);
        playerRenderers = EntityRenderers.m_174051_(context);
        return context;
    }

    /** getRenderer: players by their skin model, others by type (null without one). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> r = playerRenderers.get(player.m_108564_());
            return (EntityRenderer<? super T>) (r != null ? r : playerRenderers.get("default"));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public void m_114408_(Camera camera) { // prepare: the camera whose orientation faces name tags to the viewer.
        cameraOrientation.set(camera.m_253121_());
    }

    public Quaternionf m_253208_() { return cameraOrientation; } // cameraOrientation

    public <E extends Entity> void m_114384_(E entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) { // render: the entity's renderer renders it (nothing when it has none).
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer != null) renderer.m_7392_(entity, yaw, partialTick, poseStack, buffers, packedLight);
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() { return renderers; } // Host hooks: the renderers made by the last reload.

    public Map<String, EntityRenderer<? extends Player>> playerRenderers() { return playerRenderers; }
}
