/*
 * Runs a client-side qi sense mode, switched on by toggle and cleared by deactivate or tick, that
 * drives three effects: glow on nearby entities, a full-screen vignette, and realm nameplates over
 * nearby players. Each effect method checks again that the local snapshot from
 * ClientCultivationCache is a cultivator, so losing that status hides every effect even before
 * tick clears the flag. Nameplates compare the power ranks of viewer and target to choose between
 * the exact realm and a pulsing unknown label.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;

import org.joml.Matrix4f;

public final class QiSenseClient {
    private static final double SENSE_RADIUS = 30.0;
    /**
     * Distances are compared in squared form (900 for a radius of 30), so no square root is
     * needed.
     */
    private static final double SENSE_RADIUS_SQR = SENSE_RADIUS * SENSE_RADIUS;
    private static final ResourceLocation VIGNETTE_TEXTURE = new ResourceLocation("xianxia_cultivation", "textures/gui/qi_sense_vignette.png");

    /**
     * Static and client-wide, so it persists across screens until toggle, deactivate or tick
     * clears it.
     */
    private static boolean active;

    private QiSenseClient() {
    }

    /**
     * A non-cultivator can never switch sensing on; pressing toggle only forces it off.
     */
    public static void toggle() {
        if (!ClientCultivationCache.local().isCultivator()) {
            active = false;
            return;
        }

        active = !active;
    }

    public static void deactivate() {
        active = false;
    }

    /**
     * Meant to run every client tick, so the mode cannot outlive a missing world or player, or a
     * lost cultivator status.
     */
    public static void tick() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91403_() == null || !ClientCultivationCache.local().isCultivator()) {
            active = false;
        }
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Returns false for the local player itself and for entities whose level differs from the
     * player's. Only living and item entities glow, and only within 30 blocks, compared as squared
     * distance against 900.
     */
    public static boolean shouldEntityGlow(Entity entity) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player localPlayer = minecraft.f_91074_;
        if (!active || !ClientCultivationCache.local().isCultivator() || localPlayer == null || entity == localPlayer || entity.m_9236_() != localPlayer.m_9236_()) {
            return false;
        }
        if (entity instanceof LivingEntity || entity instanceof ItemEntity) {
            return entity.m_20280_(localPlayer) <= SENSE_RADIUS_SQR;
        }
        return false;
    }

    public static int outlineColor() {
        return 0x8B;
    }

    public static void renderVignette(GuiGraphics graphics, int screenWidth, int screenHeight) {
        if (!active || !ClientCultivationCache.local().isCultivator() || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The full 256x256 texture is stretched over the whole screen. The shader colour is reset
        // to white first so that a tint left by earlier rendering doesn't colour the vignette.
        graphics.m_280411_(VIGNETTE_TEXTURE, 0, 0, screenWidth, screenHeight, 0.0F, 0.0F, 256, 256, 256, 256);
        RenderSystem.disableBlend();
    }

    public static void renderCultivationNameplate(RenderNameTagEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity entity = event.getEntity();
        if (!ClientCultivationCache.local().isCultivator() || minecraft.f_91074_ == null) {
            return;
        }
        // Only other players within the sense radius get a label. The local player never gets one.
        if (!(entity instanceof Player target) || target == minecraft.f_91074_ || target.m_20280_(minecraft.f_91074_) > SENSE_RADIUS_SQR) {
            return;
        }

        if (!active) {
            return;
        }

        ClientCultivationCache.CultivationSnapshot viewer = ClientCultivationCache.local();
        ClientCultivationCache.CultivationSnapshot targetData = ClientCultivationCache.get(target);
        // Ranks come from CultivationRealm.powerRank on each snapshot's displayed realm and stage.
        // For example, with a viewer rank of 3, a target of rank 5 is obscured and a target of
        // rank 4 is shown exactly.
        int viewerRank = powerRank(viewer);
        int targetRank = powerRank(targetData);
        // Targets two or more ranks above the viewer hide their realm
        boolean obscured = targetRank >= viewerRank + 2;

        Component text = obscured
                ? Component.m_237115_("cultivation.qi_sense.nameplate.unknown")
                : Component.m_237110_("cultivation.qi_sense.nameplate.exact", realmText(targetData));
        int color = obscured ? pulsingUnknownColor(minecraft) : 0xFFE8FCFF;
        renderFloatingText(event, text, color);
    }

    /**
     * The pose is pushed here and popped at the end, so the translation, rotation and mirrored
     * scale never reach later nameplate rendering. The negative x and y scale flips the glyphs so
     * they read upright in world space.
     */
    private static void renderFloatingText(RenderNameTagEvent event, Component text, int color) {
        Entity entity = event.getEntity();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        float heightOffset = entity.m_20206_() + 0.5F;
        poseStack.m_85837_(0.0, heightOffset, 0.0);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Font font = event.getEntityRenderer().m_114481_();
        float x = -font.m_92852_(text) / 2;
        float y = -10.0F;
        float opacity = Minecraft.m_91087_().f_91066_.m_92141_(0.25F);
        // The opacity becomes the alpha byte of a black background. An opacity of 0.25 gives (int)
        // 63.75 = 63, so 0x3F000000.
        int background = ((int) (opacity * 255.0F)) << 24;
        boolean seeThrough = !entity.m_20163_();
        // First pass: a faint copy with the background, drawn in see-through mode unless the
        // entity check on the line above is true. The second pass then draws the real colour
        // normally on top.
        font.m_272077_(text, x, y, 0x20FFFFFF, false, matrix, event.getMultiBufferSource(), seeThrough ? Font.DisplayMode.SEE_THROUGH : Font.DisplayMode.NORMAL, background, event.getPackedLight());
        font.m_272077_(text, x, y, color, false, matrix, event.getMultiBufferSource(), Font.DisplayMode.NORMAL, 0, event.getPackedLight());
        poseStack.m_85849_();
    }

    private static int pulsingUnknownColor(Minecraft minecraft) {
        long time = minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_();
        // sin + 1 lies in 0..2, so pulse spans 48..124, red spans 168..244 and blue spans
        // 104..142. With no level, time is 0 and the colour stays fixed at pulse 86, red 206, blue
        // 123.
        int pulse = (int) (48.0 + ((Math.sin(time * 0.35) + 1.0) * 38.0));
        int red = 120 + pulse;
        int blue = 80 + (pulse / 2);
        // Red is capped at 210 and blue at 140, and green is fixed, so the peak of the pulse
        // flattens instead of growing brighter.
        return 0xFF000000 | (Math.min(210, red) << 16) | 0x0012_00 | Math.min(140, blue);
    }

    /**
     * Non-cultivators show only the realm name, without any stage.
     */
    private static Component realmText(ClientCultivationCache.CultivationSnapshot data) {
        if (!data.isCultivator()) {
            return Component.m_237115_(data.displayRealm().getTranslationKey());
        }
        return realmText(data.displayRealm(), data.displayStage());
    }

    /**
     * Realms with named stages read as words such as "late"; all other realms show the stage as a
     * number.
     */
    private static Component realmText(CultivationRealm realm, int stage) {
        if (realm.hasNamedStages()) {
            return Component.m_237110_(
                    "cultivation.realm_display.foundation",
                    Component.m_237115_(realm.getTranslationKey()),
                    Component.m_237115_(namedStageKey(stage))
            );
        }
        return Component.m_237110_(
                "cultivation.realm_display.stage",
                Component.m_237115_(realm.getTranslationKey()),
                stage
        );
    }

    /**
     * Stages outside 1..4, such as 0 or 5, fall back to the early key.
     */
    private static String namedStageKey(int stage) {
        return switch (stage) {
            case 1 -> "cultivation.foundation_stage.early";
            case 2 -> "cultivation.foundation_stage.mid";
            case 3 -> "cultivation.foundation_stage.late";
            case 4 -> "cultivation.foundation_stage.peak";
            default -> "cultivation.foundation_stage.early";
        };
    }

    private static int powerRank(ClientCultivationCache.CultivationSnapshot data) {
        return CultivationRealm.powerRank(data.displayRealm(), data.displayStage());
    }
}
