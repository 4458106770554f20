package com.example.xianxia_cultivation.client.damage;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

public final class DamageNumberRenderer {
    private DamageNumberRenderer() {
    }

    public static void render(RenderLevelStageEvent event) {
        // The event fires once per stage, and drawing only at this stage keeps each label to one
        // draw per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || ClientDamageNumbers.numbers().isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();
        Font font = minecraft.f_91062_;
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
        float partialTick = event.getPartialTick();

        for (ClientDamageNumbers.DamageNumber number : ClientDamageNumbers.numbers()) {
            renderNumber(number, poseStack, camera, cameraPos, font, buffer, partialTick);
        }

        // Called once, after every label has gone into the shared buffer.
        buffer.m_109911_();
    }

    private static void renderNumber(
            ClientDamageNumbers.DamageNumber number,
            PoseStack poseStack,
            Camera camera,
            Vec3 cameraPos,
            Font font,
            MultiBufferSource buffer,
            float partialTick
    ) {
        // Adding the partial tick smooths the rise and fade between ticks.
        float age = number.age() + partialTick;
        float progress = Mth.m_14036_(age / ClientDamageNumbers.LIFETIME_TICKS, 0.0F, 1.0F);
        float rise = progress * 0.75F;
        // Labels rise 0.75 over their life and fade only past progress 0.65. At age 20 with no
        // partial tick, progress is 0.8 and alpha is 255 * (1 - 0.15 / 0.35), which rounds to 146.
        // Alphas are floored at 4, because the font draws a colour whose alpha is below 4 fully
        // opaque.
        int alpha = Math.max(4, Math.round(255.0F * (1.0F - Mth.m_14036_((progress - 0.65F) / 0.35F, 0.0F, 1.0F))));
        int color = (alpha << 24) | (number.critical() ? 0xFF5522 : 0xFFF0A0);
        // The shadow is 40 alpha lower, with the same floor. It is drawn one unit right and down
        // from the main text.
        int shadow = (Math.max(4, alpha - 40) << 24);
        float scale = number.critical() ? 0.035F : 0.0275F;
        String text = number.critical() ? number.text() + "!" : number.text();

        poseStack.m_85836_();
        // Positions are taken relative to the camera position.
        poseStack.m_85837_(
                number.x() - cameraPos.m_7096_(),
                number.y() + rise - cameraPos.m_7098_(),
                number.z() - cameraPos.m_7094_()
        );
        poseStack.m_252781_(camera.m_253121_());
        poseStack.m_85841_(-scale, -scale, scale);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float x = -font.m_92895_(text) / 2.0F;
        font.m_271703_(text, x + 1.0F, 1.0F, shadow, false, matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        font.m_271703_(text, x, 0.0F, color, false, matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        poseStack.m_85849_();
    }
}
