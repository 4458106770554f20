/*
 * Draws a custom floating health bar, name and realm line above each living WanderingCultivator,
 * and suppresses the vanilla nameplate for those entities. A client tick handler keeps one
 * HealthBarState per entity id in STATES and feeds each state the current health and whether the
 * camera ray picked that cultivator. Render events only read those states, interpolating fade
 * alpha and the trailing ghost bar by partial tick. A bar shows while its cultivator was looked at
 * within LOOK_GRACE_TICKS or damaged within DAMAGE_VISIBILITY_TICKS, and fades in or out
 * otherwise. STATES is emptied whenever the level object changes or the client has no level or
 * player.
 */
package com.example.xianxia_cultivation.client.render;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Registers the static handlers on the Forge event bus on the client side only, so the class is
 * never instantiated.
 */
@Mod.EventBusSubscriber(modid = "xianxia_cultivation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CultivatorHealthBarRenderer {
    /**
     * At 20 ticks per second, a bar stays fully visible for 5 seconds after the last detected
     * health drop.
     */
    private static final int DAMAGE_VISIBILITY_TICKS = 100;
    /**
     * Ticks the ghost bar holds the pre-damage value before it starts easing down.
     */
    private static final int GHOST_HOLD_TICKS = 10;
    private static final int LOOK_GRACE_TICKS = 15;
    /**
     * Length of the look ray in blocks, before it is shortened by any block in the way.
     */
    private static final double LOOK_DISTANCE = 32.0D;
    /**
     * Kept squared so it can be compared directly with a squared distance; 4096 means 64 blocks.
     */
    private static final double MAX_RENDER_DISTANCE_SQR = 64.0D * 64.0D;
    /**
     * Health changes smaller than this are not treated as damage or healing.
     */
    private static final float HEALTH_EPSILON = 0.001F;
    /**
     * Depth offset between stacked bar layers so coplanar quads do not fight in the depth buffer.
     */
    private static final float Z_LAYER_STEP = 0.01F;
    private static final float BAR_WIDTH = 96.0F;
    private static final float BAR_HEIGHT = 12.0F;
    private static final float INNER_PADDING = 2.0F;
    /**
     * With the values above, the fill area is 92 by 8 units inside a 2-unit border.
     */
    private static final float INNER_WIDTH = BAR_WIDTH - INNER_PADDING * 2.0F;
    private static final float INNER_HEIGHT = BAR_HEIGHT - INNER_PADDING * 2.0F;
    /**
     * ARGB colours; their alpha byte is replaced at draw time by withAlpha with the current fade.
     */
    private static final int BORDER_COLOR = 0xFF090A0D;
    private static final int BACKGROUND_COLOR = 0xFF24262B;
    private static final int GHOST_COLOR = 0xFFFFB43C;
    private static final int HEALTH_COLOR = 0xFFE23131;
    private static final int NAME_COLOR = 0xFFFFFFFF;
    private static final int REALM_COLOR = 0xFF61DDF2;

    /**
     * Keyed by entity id and checked against the stored UUID; written only by tick and read by
     * render.
     */
    private static final Map<Integer, HealthBarState> STATES = new HashMap<>();
    /**
     * Compared by identity only, to notice when the client switches to a different level object.
     */
    private static Object trackedLevel;
    /**
     * Id of the cultivator picked by the look ray this tick, or -1 when none was hit.
     */
    private static int lookedAtEntityId = -1;

    private CultivatorHealthBarRenderer() {
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Ticks fire in two phases; handling only END runs the update once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no level or player there is nothing to track, so all state is dropped.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            clearState();
            return;
        }

        // Entity ids from an earlier level mean nothing in the new one, so old states are
        // discarded.
        if (trackedLevel != minecraft.f_91073_) {
            STATES.clear();
            trackedLevel = minecraft.f_91073_;
        }

        // Level game time is the single clock for all timestamps stored in HealthBarState.
        long gameTime = minecraft.f_91073_.m_46467_();
        WanderingCultivator lookedAtCultivator = findLookedAtCultivator(minecraft);
        lookedAtEntityId = lookedAtCultivator == null ? -1 : lookedAtCultivator.m_19879_();

        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (!(entity instanceof WanderingCultivator cultivator) || !cultivator.m_6084_()) {
                continue;
            }

            HealthBarState state = STATES.get(cultivator.m_19879_());
            // Entity ids can be reused, so a differing UUID means a new entity
            if (state == null || !state.entityUuid.equals(cultivator.m_20148_())) {
                state = new HealthBarState(cultivator, gameTime);
                STATES.put(cultivator.m_19879_(), state);
            }

            // Only the one entity matching lookedAtEntityId gets the look flag this tick.
            state.tick(cultivator, gameTime, cultivator.m_19879_() == lookedAtEntityId);
        }

        // Pruning pass: drops entries whose id no longer resolves to a living cultivator with the
        // same UUID; the iterator's remove avoids a ConcurrentModificationException.
        Iterator<Map.Entry<Integer, HealthBarState>> iterator = STATES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, HealthBarState> entry = iterator.next();
            Entity entity = minecraft.f_91073_.m_6815_(entry.getKey());
            if (!(entity instanceof WanderingCultivator cultivator)
                    || !cultivator.m_6084_()
                    || !cultivator.m_20148_().equals(entry.getValue().entityUuid)) {
                iterator.remove();
            }
        }
    }

    /**
     * Lowest priority runs after other handlers, so this DENY overrides any earlier result for
     * cultivators.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hideVanillaCultivatorNameplate(RenderNameTagEvent event) {
        if (event.getEntity() instanceof WanderingCultivator) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void render(RenderLivingEvent.Post<?, ?> event) {
        // Rendering only reads state; a cultivator with no entry yet, or whose fade alpha is near
        // zero, draws nothing.
        if (!(event.getEntity() instanceof WanderingCultivator cultivator) || !cultivator.m_6084_()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Cultivators more than 64 blocks from the player are skipped.
        if (minecraft.f_91074_ == null || cultivator.m_20280_(minecraft.f_91074_) > MAX_RENDER_DISTANCE_SQR) {
            return;
        }

        HealthBarState state = STATES.get(cultivator.m_19879_());
        float renderAlpha = state == null ? 0.0F : state.renderAlpha(event.getPartialTick());
        // Below 0.01 alpha the plate would be invisible, so the draw is skipped.
        if (state == null || renderAlpha <= 0.01F) {
            return;
        }

        renderNameplate(event, cultivator, state, renderAlpha);
    }

    private static void renderNameplate(RenderLivingEvent.Post<?, ?> event, WanderingCultivator cultivator,
                                        HealthBarState state, float renderAlpha) {
        // Floored at 1 so the ratios below never divide by zero.
        float maxHealth = Math.max(1.0F, cultivator.m_21233_());
        float health = Mth.m_14036_(cultivator.m_21223_(), 0.0F, maxHealth);
        // Clamping keeps the ghost at least as long as the red bar; e.g. health 15 of 20 and ghost
        // 18 give ratios 0.75 and 0.9, which fill 69 and 82.8 of the 92 inner units.
        float ghostHealth = Mth.m_14036_(state.renderGhostHealth(event.getPartialTick()), health, maxHealth);
        float healthRatio = health / maxHealth;
        float ghostRatio = ghostHealth / maxHealth;
        // Converts the 0..1 fade into the 0..255 alpha byte written into every colour.
        int alpha = Mth.m_14045_(Math.round(renderAlpha * 255.0F), 0, 255);

        PoseStack poseStack = event.getPoseStack();
        // The matching pop happens in finally, so the pose stack stays balanced even if drawing
        // throws.
        poseStack.m_85836_();
        try {
            // Lifts the origin 0.72 above the entity height from m_20206_.
            poseStack.m_85837_(0.0D, cultivator.m_20206_() + 0.72D, 0.0D);
            // Applies the render dispatcher's camera rotation so the plate faces the viewer.
            poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
            // Flips x and y so drawing uses screen-style coordinates with y pointing down; at
            // 0.025 per unit the 96-unit bar is 2.4 blocks wide.
            poseStack.m_85841_(-0.025F, -0.025F, 0.025F);

            // Half the bar width to the left, so the bar is centred over the entity.
            float left = -BAR_WIDTH / 2.0F;
            float top = 3.0F;
            RenderSystem.enableDepthTest();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            // Depth test stays on so the world can hide the plate, while depth writes are off
            // during the translucent quads.
            RenderSystem.depthMask(false);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Shader matching the position-plus-colour vertex format that drawQuad writes.
            RenderSystem.setShader(GameRenderer::m_172811_);

            // Border and background share one depth; the background is inset by INNER_PADDING on
            // every side.
            drawQuad(poseStack, left, top, left + BAR_WIDTH, top + BAR_HEIGHT, withAlpha(BORDER_COLOR, alpha));
            drawQuad(poseStack, left + INNER_PADDING, top + INNER_PADDING, left + BAR_WIDTH - INNER_PADDING,
                    top + BAR_HEIGHT - INNER_PADDING, withAlpha(BACKGROUND_COLOR, alpha));

            // Each later layer is pushed one Z_LAYER_STEP forward, giving the order background,
            // ghost, red health, then text.
            poseStack.m_252880_(0.0F, 0.0F, Z_LAYER_STEP);
            drawQuad(poseStack, left + INNER_PADDING, top + INNER_PADDING,
                    left + INNER_PADDING + INNER_WIDTH * ghostRatio,
                    top + INNER_PADDING + INNER_HEIGHT, withAlpha(GHOST_COLOR, alpha));

            poseStack.m_252880_(0.0F, 0.0F, Z_LAYER_STEP);
            drawQuad(poseStack, left + INNER_PADDING, top + INNER_PADDING,
                    left + INNER_PADDING + INNER_WIDTH * healthRatio,
                    top + INNER_PADDING + INNER_HEIGHT, withAlpha(HEALTH_COLOR, alpha));

            // Text goes one step in front of the health fill, and depth writes are turned back on
            // for it.
            poseStack.m_252880_(0.0F, 0.0F, Z_LAYER_STEP);
            RenderSystem.depthMask(true);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            Font font = Minecraft.m_91087_().f_91062_;
            // A custom name takes the place of both the type name and the realm line.
            Component customName = cultivator.m_20151_() ? cultivator.m_7770_() : null;
            if (customName != null) {
                drawCenteredScaledText(poseStack, event, font, customName, -17.0F, 138.0F, withAlpha(NAME_COLOR, alpha));
            } else {
                // Without a custom name, the type name sits at y -20 and the realm line at y -10,
                // both above the bar, which starts at y 3.
                drawCenteredScaledText(poseStack, event, font, cultivator.m_6095_().m_20676_(),
                        -20.0F, 120.0F, withAlpha(NAME_COLOR, alpha));
                drawCenteredScaledText(poseStack, event, font, realmText(cultivator),
                        -10.0F, 138.0F, withAlpha(REALM_COLOR, alpha));
            }
            // Health text is drawn over the bar itself and shrunk to fit 88 units.
            Component healthText = Component.m_237113_(formatHealth(health) + " / " + formatHealth(maxHealth));
            drawCenteredScaledText(poseStack, event, font, healthText, top + 1.5F, 88.0F, withAlpha(NAME_COLOR, alpha));
        } finally {
            // Restores render state on every exit path so later rendering is not left with
            // blending on or culling off.
            RenderSystem.depthMask(true);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
            RenderSystem.enableCull();
            poseStack.m_85849_();
        }
    }

    // Shrinks the text (never enlarges) so it fits within maxWidth, centred horizontally
    private static void drawCenteredScaledText(PoseStack poseStack, RenderLivingEvent.Post<?, ?> event, Font font,
                                               Component text, float y, float maxWidth, int color) {
        // Width floored at 1 so empty text cannot cause a division by zero.
        int textWidth = Math.max(1, font.m_92852_(text));
        // Example: text 200 units wide with maxWidth 138 gives scale 0.69, while text 100 wide
        // stays at 1.
        float scale = Math.min(1.0F, maxWidth / textWidth);
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, 1.0F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Centred in unscaled units, since the scale is applied around the origin.
        float x = -textWidth / 2.0F;
        // Divided by the scale so that, after scaling, the line still lands at the requested y.
        float scaledY = y / scale;
        font.m_272077_(text, x, scaledY, color, true, matrix, event.getMultiBufferSource(),
                Font.DisplayMode.NORMAL, 0, event.getPackedLight());
        poseStack.m_85849_();
    }

    /**
     * Draws one flat ARGB rectangle in immediate mode: it begins a buffer, fills it, and uploads
     * it for each call.
     */
    private static void drawQuad(PoseStack poseStack, float x1, float y1, float x2, float y2, int color) {
        // Skips empty or inverted rectangles, such as a fill with ratio 0.
        if (x2 <= x1 || y2 <= y1) {
            return;
        }

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // An unsigned shift, because an opaque ARGB colour is a negative int and a signed shift
        // would smear the sign bits.
        int a = color >>> 24;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Culling is disabled by the caller, so the winding of these four corners does not matter.
        buffer.m_252986_(matrix, x1, y2, 0.0F).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x2, y2, 0.0F).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x2, y1, 0.0F).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x1, y1, 0.0F).m_6122_(r, g, b, a).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    /**
     * Stages that have names, per the realm, use a named stage key; all other realms pass the raw
     * stage number into the stage format.
     */
    private static Component realmText(WanderingCultivator cultivator) {
        CultivationRealm realm = cultivator.getCultivationRealm();
        int stage = cultivator.getCultivationStage();
        if (realm.hasNamedStages()) {
            return Component.m_237110_("cultivation.realm_display.foundation",
                    Component.m_237115_(realm.getTranslationKey()),
                    Component.m_237115_(namedStageKey(stage)));
        }
        return Component.m_237110_("cultivation.realm_display.stage",
                Component.m_237115_(realm.getTranslationKey()),
                stage);
    }

    /**
     * Maps stages 1 to 4 to named keys; any other value falls back to the early key.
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

    /**
     * Examples: 12.96 rounds to 13 and lies within 0.05, so it prints 13; 12.5 prints 12.5; 150.4
     * prints 150 because values from 100 up are always whole. Locale.ROOT keeps a period as the
     * decimal point.
     */
    private static String formatHealth(float health) {
        long rounded = Math.round(health);
        if (health >= 100.0F || Math.abs(health - rounded) < 0.05F) {
            return Long.toString(rounded);
        }
        return String.format(Locale.ROOT, "%.1f", health);
    }

    /**
     * Replaces the top byte; e.g. withAlpha(0xFFE23131, 128) gives 0x80E23131.
     */
    private static int withAlpha(int color, int alpha) {
        return (Mth.m_14045_(alpha, 0, 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Casts a 32-block ray from the camera along its look vector, shortens it at the first
     * colliding block, and returns the nearest qualifying cultivator the ray hits, or null.
     */
    private static WanderingCultivator findLookedAtCultivator(Minecraft minecraft) {
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91288_() == null) {
            return null;
        }

        Camera camera = minecraft.f_91063_.m_109153_();
        Vec3 eyePosition = camera.m_90583_();
        Vector3f cameraLook = camera.m_253058_();
        Vec3 lookVector = new Vec3(cameraLook.x(), cameraLook.y(), cameraLook.z());
        Vec3 rayEnd = eyePosition.m_82549_(lookVector.m_82490_(LOOK_DISTANCE));
        // Stop the ray at the first block so cultivators behind walls are not picked
        HitResult blockHit = minecraft.f_91073_.m_45547_(new ClipContext(
                eyePosition,
                rayEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                minecraft.m_91288_()));
        // Any block hit moves the ray end back to the hit point.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            rayEnd = blockHit.m_82450_();
        }

        // Candidate search box spans the whole ray, grown by 0.35 on every side.
        AABB searchBox = new AABB(eyePosition, rayEnd).m_82400_(0.35D);
        EntityHitResult entityHit = ProjectileUtil.m_150175_(
                minecraft.f_91073_,
                minecraft.m_91288_(),
                eyePosition,
                rayEnd,
                searchBox,
                entity -> entity instanceof WanderingCultivator && entity.m_6084_() && !entity.m_5833_() && entity.m_6087_(),
                0.1F);
        if (entityHit == null) {
            return null;
        }
        // Re-checks the type, since the hit result holds only a plain Entity.
        return entityHit.m_82443_() instanceof WanderingCultivator cultivator ? cultivator : null;
    }

    private static void clearState() {
        STATES.clear();
        trackedLevel = null;
        lookedAtEntityId = -1;
    }

    /**
     * Per-entity fade and ghost-bar values; each value has a previous copy taken at the start of
     * tick so render can interpolate between ticks.
     */
    private static final class HealthBarState {
        private final UUID entityUuid;
        private float previousHealth;
        private float previousGhostHealth;
        private float ghostHealth;
        /**
         * -1 means never: no damage seen yet, or never looked at.
         */
        private long lastDamageGameTime = -1L;
        private long lastDirectLookGameTime = -1L;
        /**
         * Game time until which the ghost bar holds its value instead of easing.
         */
        private long ghostHoldUntil;
        private float previousAlpha;
        private float alpha;

        private HealthBarState(WanderingCultivator cultivator, long gameTime) {
            this.entityUuid = cultivator.m_20148_();
            this.previousHealth = cultivator.m_21223_();
            this.ghostHealth = this.previousHealth;
            this.previousGhostHealth = this.ghostHealth;
            this.ghostHoldUntil = gameTime;
            // A cultivator first seen while its f_20916_ counter is positive and its health is
            // below max counts as just damaged, so its bar shows at once.
            if (cultivator.f_20916_ > 0 && this.previousHealth < cultivator.m_21233_()) {
                this.lastDamageGameTime = gameTime;
            }
        }

        /**
         * Example: health falls from 20 to 14 at time T, so the ghost stays at 20 until T+10; from
         * T+11 it moves 18% of the gap each tick, first to 18.92, and snaps to 14 once within
         * 0.05.
         */
        private void tick(WanderingCultivator cultivator, long gameTime, boolean directlyLookedAt) {
            this.previousGhostHealth = this.ghostHealth;
            this.previousAlpha = this.alpha;

            // The ghost bar holds the pre-damage health briefly, then eases down to the current value
            float health = Mth.m_14036_(cultivator.m_21223_(), 0.0F, cultivator.m_21233_());
            if (health + HEALTH_EPSILON < this.previousHealth) {
                this.ghostHealth = Math.max(this.ghostHealth, this.previousHealth);
                this.ghostHoldUntil = gameTime + GHOST_HOLD_TICKS;
                this.lastDamageGameTime = gameTime;
            } else if (health > this.previousHealth + HEALTH_EPSILON) {
                // Healing raises the ghost at least to the new health, so it never trails below
                // the red bar.
                this.ghostHealth = Math.max(this.ghostHealth, health);
            }

            if (gameTime > this.ghostHoldUntil) {
                this.ghostHealth = Mth.m_14179_(0.18F, this.ghostHealth, health);
                if (Math.abs(this.ghostHealth - health) < 0.05F) {
                    this.ghostHealth = health;
                }
            } else {
                // While held, the ghost may rise with health but never drops.
                this.ghostHealth = Math.max(this.ghostHealth, health);
            }

            // Stores the clamped value, so the next tick compares clamped against clamped.
            this.previousHealth = health;

            if (directlyLookedAt) {
                this.lastDirectLookGameTime = gameTime;
            }
            boolean recentlyLooked = this.lastDirectLookGameTime >= 0L
                    && gameTime - this.lastDirectLookGameTime <= LOOK_GRACE_TICKS;
            boolean recentDamage = this.lastDamageGameTime >= 0L
                    && gameTime - this.lastDamageGameTime <= DAMAGE_VISIBILITY_TICKS;

            // Fades in by 0.20 per tick (5 ticks to full) and out by 0.08 per tick (13 ticks to
            // zero).
            float targetAlpha = recentlyLooked || recentDamage ? 1.0F : 0.0F;
            this.alpha = targetAlpha > this.alpha
                    ? Math.min(targetAlpha, this.alpha + 0.20F)
                    : Math.max(targetAlpha, this.alpha - 0.08F);
        }

        /**
         * Partial tick is clamped to 0..1 so interpolation never overshoots the two stored ticks.
         */
        private float renderAlpha(float partialTick) {
            return Mth.m_14179_(Mth.m_14036_(partialTick, 0.0F, 1.0F), this.previousAlpha, this.alpha);
        }

        private float renderGhostHealth(float partialTick) {
            return Mth.m_14179_(Mth.m_14036_(partialTick, 0.0F, 1.0F),
                    this.previousGhostHealth, this.ghostHealth);
        }
    }
}
