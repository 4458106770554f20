// Stand-in for net.minecraft.client.renderer.GameRenderer: one frame runs the render events (camera, FOV, entities, level stage) and then the HUD; nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private float cameraRoll;
    private int renderTick;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public static ShaderInstance m_172811_() { return POSITION_COLOR; } // getPositionColorShader

    public Camera m_109153_() { return mainCamera; } // getMainCamera

    public float cameraRoll() { return cameraRoll; } // The roll ComputeCameraAngles gave the last frame's camera (0 = level; a screen shake tilts it).

    /**
     * render: with a level and camera entity, the camera follows it; ComputeFovModifierEvent and
     * ViewportEvent.ComputeCameraAngles are fired; the client level's entities within 64 blocks
     * are rendered through their renderers (so RenderLivingEvent, RenderPlayerEvent and
     * RenderNameTagEvent fire); then RenderLevelStageEvent AFTER_PARTICLES. Last the HUD is drawn
     * into the graphics unless the GUI is hidden (F1) with no screen open, and the open screen.
     */
    public void render(float partialTick, GuiGraphics graphics) {
        Entity cameraEntity = minecraft.m_91288_();
        renderTick++;
        if (minecraft.level != null && cameraEntity != null) {
            mainCamera.m_90575_(cameraEntity, partialTick);
            if (minecraft.player != null) {
                ComputeFovModifierEvent fov = new ComputeFovModifierEvent(minecraft.player, 1.0F);
                MinecraftForge.EVENT_BUS.post(fov);
            }
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick, mainCamera.m_90590_(), mainCamera.m_90589_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            cameraRoll = angles.getRoll();
            PoseStack poseStack = new PoseStack();
            MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
            minecraft.m_91290_().m_114408_(mainCamera);
            for (Entity entity : minecraft.level.m_104735_()) {
                if (entity == cameraEntity && minecraft.options.m_92176_().m_90612_()) continue;
                if (entity.m_20280_(cameraEntity) > 64.0D * 64.0D) continue;
                minecraft.m_91290_().m_114384_(entity, 0.0F, partialTick, poseStack, buffers, 0xF000F0);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, new Matrix4f(), renderTick, partialTick, mainCamera));
        }
        if (!minecraft.options.f_92062_ || minecraft.screen != null) minecraft.gui.m_280421_(graphics, partialTick);
        if (minecraft.screen != null) minecraft.screen.m_88315_(graphics, (int) minecraft.mouseHandler.xpos(), (int) minecraft.mouseHandler.ypos(), partialTick);
    }
}
