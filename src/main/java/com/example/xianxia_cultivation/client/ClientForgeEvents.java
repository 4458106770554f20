/*
 * Connects the mod's client side to Forge's two event buses. The outer class handles one-time
 * registration on the mod bus: overlays, key mappings, menu screens, block render layers, entity
 * renderers, model layers, player render layers and particle providers. The nested ForgeBus class
 * reacts to events that fire again and again during play. Each client tick it turns key presses
 * into ModNetwork requests or screen openings, then ticks a fixed list of client helpers. Many of
 * its choices depend on whether the viewer counts as a cultivator, which is read either from
 * ClientCultivationCache or from the CULTIVATION capability.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.client.damage.ClientDamageNumbers;
import com.example.xianxia_cultivation.client.damage.DamageNumberRenderer;
import com.example.xianxia_cultivation.client.effect.ClientAdvancementEffects;
import com.example.xianxia_cultivation.client.hud.ClientDaoGainNotification;
import com.example.xianxia_cultivation.client.hud.CultivationHudOverlay;
import com.example.xianxia_cultivation.client.model.DragonHornsModel;
import com.example.xianxia_cultivation.client.particle.QiAuraParticle;
import com.example.xianxia_cultivation.client.particle.QiSuppressionParticle;
import com.example.xianxia_cultivation.client.render.DemonicCultivatorRenderer;
import com.example.xianxia_cultivation.client.render.OrthodoxCultivatorRenderer;
import com.example.xianxia_cultivation.client.render.WanderingCultivatorRenderer;
import com.example.xianxia_cultivation.client.render.layer.DragonHornsLayer;
import com.example.xianxia_cultivation.client.render.layer.QiFistRenderLayer;
import com.example.xianxia_cultivation.client.screen.AlchemyCauldronScreen;
import com.example.xianxia_cultivation.client.screen.CultivationMenuScreen;
import com.example.xianxia_cultivation.client.screen.PowerSelectionScreen;
import com.example.xianxia_cultivation.client.screen.QuestScreen;
import com.example.xianxia_cultivation.client.screen.SectScreen;
import com.example.xianxia_cultivation.client.screen.SkillMenuScreen;
import com.example.xianxia_cultivation.common.CustomDefenseSystem;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModBlocks;
import com.example.xianxia_cultivation.registry.ModEntities;
import com.example.xianxia_cultivation.registry.ModMenuTypes;
import com.example.xianxia_cultivation.registry.ModParticles;
import com.example.xianxia_cultivation.sect.SectRank;

import java.math.BigDecimal;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registration handlers that run once during loading on the mod event bus; the handlers for events
 * during play live in ForgeBus, which subscribes to the Forge bus instead.
 */
@Mod.EventBusSubscriber(modid = "xianxia_cultivation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientForgeEvents {

    private ClientForgeEvents() {
    }

    /**
     * Holds every handler that fires during play. Its only fields are the four cached overlay ids,
     * so each handler is static and reads everything else from the game, ClientCultivationCache or
     * ClientKeyMappings.
     */
    @Mod.EventBusSubscriber(modid = "xianxia_cultivation", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeBus {
        /**
         * Overlay ids are resolved once and compared with equals against each overlay event's id.
         * HEALTH and FOOD are hidden only for cultivators, ARMOR for everyone, and HOTBAR marks
         * the point where the custom vignettes are drawn.
         */
        private static final ResourceLocation HEALTH = VanillaGuiOverlay.PLAYER_HEALTH.id();
        private static final ResourceLocation FOOD = VanillaGuiOverlay.FOOD_LEVEL.id();
        private static final ResourceLocation ARMOR = VanillaGuiOverlay.ARMOR_LEVEL.id();
        private static final ResourceLocation HOTBAR = VanillaGuiOverlay.HOTBAR.id();

        private ForgeBus() {
        }

        /**
         * Runs at HIGHEST priority so the cancellation is set before ordinary listeners see the
         * event. The armor bar is cancelled first and unconditionally, before the cultivator
         * check, so non-cultivators lose it too. Health and food are cancelled only for
         * cultivators, and any other overlay passes through untouched.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void hideVanillaCultivatorBars(RenderGuiOverlayEvent.Pre event) {
            ResourceLocation overlayId = event.getOverlay().id();
            if (ARMOR.equals(overlayId)) {
                event.setCanceled(true);
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            // Either source is enough. The cached snapshot is checked first, and the capability is
            // consulted only when the cache says no; a null f_91074_ or an absent capability
            // counts as not a cultivator.
            boolean isCultivator = ClientCultivationCache.local().isCultivator()
                    || (minecraft.f_91074_ != null && minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                    .map(ICultivationData::isCultivator)
                    .orElse(false));
            if (!isCultivator) {
                return;
            }

            if (HEALTH.equals(overlayId) || FOOD.equals(overlayId)) {
                event.setCanceled(true);
            }
        }

        /**
         * Adds one blue tooltip line for items whose CustomDefenseSystem value is positive; zero
         * or negative values leave the tooltip unchanged.
         */
        @SubscribeEvent
        public static void addCustomDefenseTooltip(ItemTooltipEvent event) {
            double customDefense = CustomDefenseSystem.customArmorDefense(event.getItemStack());
            if (customDefense <= 0.0D) {
                return;
            }

            event.getToolTip().add(Component.m_237110_(
                    "tooltip.xianxia_cultivation.cultivation_defense",
                    formatCustomDefense(customDefense)
            ).m_130940_(ChatFormatting.BLUE));
        }

        /**
         * Draws only after the HOTBAR overlay, giving both effects one fixed point in the overlay
         * order. The vignette is drawn first, so the suppression visuals land on top of it; both
         * receive the same two window dimensions.
         */
        @SubscribeEvent
        public static void renderQiSenseVignette(RenderGuiOverlayEvent.Post event) {
            if (!HOTBAR.equals(event.getOverlay().id())) {
                return;
            }

            QiSenseClient.renderVignette(
                    event.getGuiGraphics(),
                    event.getWindow().m_85445_(),
                    event.getWindow().m_85446_()
            );
            ClientSuppressionVisuals.render(
                    event.getGuiGraphics(),
                    event.getWindow().m_85445_(),
                    event.getWindow().m_85446_()
            );
        }

        /**
         * Forces the FOV modifier to 1.0 on every event at HIGHEST priority, cancelling vanilla's
         * dynamic FOV changes unless a lower-priority listener sets another value afterwards.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void disableVanillaDynamicFov(ComputeFovModifierEvent event) {
            event.setNewFovModifier(1.0F);
        }

        /**
         * Works only in the END phase. It returns early when f_91074_ or m_91403_ is null, which
         * also skips the helper ticks at the bottom. Key handling comes first in a fixed order,
         * then the helpers tick on every tick that gets that far, whether or not any key was
         * pressed.
         */
        @SubscribeEvent
        public static void sendQiGatheringState(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91074_ == null || minecraft.m_91403_() == null) {
                return;
            }

            // Sends only when pollGatherQiChanged reports a change, carrying the current
            // isGatherQiDown value, rather than sending once per tick.
            if (ClientKeyMappings.pollGatherQiChanged()) {
                ModNetwork.sendQiGathering(ClientKeyMappings.isGatherQiDown());
            }

            // Each true result from m_90859_ sends one breakthrough request, and the loop repeats
            // until it returns false.
            while (ClientKeyMappings.BREAKTHROUGH.m_90859_()) {
                ModNetwork.sendBreakthroughRequest();
            }

            // Each round re-reads the capability. A non-cultivator gets nothing, while a
            // cultivator triggers a sync request before the new screen is built and opened.
            while (ClientKeyMappings.CULTIVATION_MENU.m_90859_()) {
                boolean isCultivator = minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                        .map(ICultivationData::isCultivator)
                        .orElse(false);
                if (isCultivator) {
                    ModNetwork.requestCultivationSync();
                    openExclusiveScreen(minecraft, new CultivationMenuScreen());
                }
            }

            // Follows the same pattern as the cultivation menu but opens SkillMenuScreen;
            // openExclusiveScreen first clears any screen that is already open.
            while (ClientKeyMappings.SKILLS_MENU.m_90859_()) {
                if (minecraft.f_91074_ != null && minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                        .map(ICultivationData::isCultivator)
                        .orElse(false)) {
                    ModNetwork.requestCultivationSync();
                    openExclusiveScreen(minecraft, new SkillMenuScreen());
                }
            }

            // The sect screen sends two requests, cultivation sync and then sect data, before it
            // opens.
            while (ClientKeyMappings.SECT_MENU.m_90859_()) {
                if (minecraft.f_91074_ != null && minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                        .map(ICultivationData::isCultivator)
                        .orElse(false)) {
                    ModNetwork.requestCultivationSync();
                    ModNetwork.requestSectData();
                    openExclusiveScreen(minecraft, new SectScreen());
                }
            }

            // Unlike the menus above, this key does nothing while f_91080_ is non-null, yet the
            // loop keeps running, so repeated true results are used up without effect. Eligibility
            // is wider: a player whose realm is anything but MORTAL qualifies even when
            // isCultivator is false. The screen is set directly rather than through
            // openExclusiveScreen.
            while (ClientKeyMappings.OPEN_QUESTS.m_90859_()) {
                if (minecraft.f_91080_ != null) {
                    continue;
                }
                boolean isCultivator = minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                        .map(data -> data.isCultivator() || data.getRealm() != CultivationRealm.MORTAL)
                        .orElse(false);
                if (isCultivator) {
                    ModNetwork.requestCultivationSync();
                    minecraft.m_91152_(new QuestScreen());
                }
            }

            // This one is not a loop. The key counts when m_90859_ returns true or, failing that,
            // when m_90857_ does; by short-circuiting, m_90857_ is not called when m_90859_ is
            // already true. Nothing happens while f_91080_ is non-null.
            boolean powerMenuRequested = ClientKeyMappings.POWER_MENU.m_90859_() || ClientKeyMappings.POWER_MENU.m_90857_();
            if (minecraft.f_91080_ == null && powerMenuRequested) {
                boolean isCultivator = minecraft.f_91074_.getCapability(CultivationProvider.CULTIVATION)
                        .map(ICultivationData::isCultivator)
                        .orElse(false);
                if (isCultivator) {
                    ModNetwork.requestCultivationSync();
                    minecraft.m_91152_(new PowerSelectionScreen());
                }
            }

            // Eligibility here comes from ClientCultivationCache rather than the capability, and a
            // non-cultivator pressing the key is forced out of qi sense instead of toggling it.
            while (ClientKeyMappings.QI_SENSE.m_90859_()) {
                if (!ClientCultivationCache.local().isCultivator()) {
                    QiSenseClient.deactivate();
                    continue;
                }

                // The raycast and inspect request come before the toggle, and the toggle runs
                // whether or not an entity was hit, so a miss still switches qi sense.
                EntityHitResult entityHit = preciseInspectHit(minecraft);
                if (entityHit != null) {
                    // Only WanderingCultivator hits print this chat line; a hit entity of any kind
                    // is still sent to the server by its m_19879_ value.
                    if (entityHit.m_82443_() instanceof WanderingCultivator) {
                        minecraft.f_91074_.m_213846_(Component.m_237113_("Raytrace hit Cultivator! Sending packet..."));
                    }
                    ModNetwork.inspectEntity(entityHit.m_82443_().m_19879_());
                }
                QiSenseClient.toggle();
            }

            // Whether a suppression action goes out this tick is decided inside ClientKeyMappings;
            // this handler only forwards the result.
            if (ClientKeyMappings.shouldSendSuppressionAction()) {
                ModNetwork.sendSuppressionAction();
            }
            // The helpers tick in this fixed order after all input is handled. The three that take
            // an argument receive the Minecraft instance, and the rest take none.
            ClientDamageNumbers.tick();
            ClientAdvancementEffects.tick();
            ClientSuppressionVisuals.tick();
            ClientDaoGainNotification.tick();
            ClientBurstSpeedController.tick(minecraft);
            ClientAuraParticles.tick(minecraft);
            ClientQiFistParticles.tick(minecraft);
            QiSenseClient.tick();
        }

        /**
         * Requests cultivation data only when the level's m_5776_ is true, the joining entity is a
         * LocalPlayer and the same object as f_91074_, and m_91403_ is non-null. All four checks
         * must pass, so other entities joining are ignored.
         */
        @SubscribeEvent
        public static void requestCultivationSyncOnLocalJoin(EntityJoinLevelEvent event) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (!event.getLevel().m_5776_()
                    || !(event.getEntity() instanceof LocalPlayer)
                    || event.getEntity() != minecraft.f_91074_
                    || minecraft.m_91403_() == null) {
                return;
            }

            ModNetwork.requestCultivationSync();
        }

        /**
         * Acts only while the conceal-power key is held, f_91074_ and m_91403_ are present and
         * f_91080_ is null; otherwise the scroll event is left alone.
         */
        @SubscribeEvent
        public static void adjustPowerConcealmentWithMouseWheel(InputEvent.MouseScrollingEvent event) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (!ClientKeyMappings.isConcealPowerHeld()
                    || minecraft.f_91074_ == null
                    || minecraft.m_91403_() == null
                    || minecraft.f_91080_ != null) {
                return;
            }

            // A zero delta is ignored without cancelling the event. Only the sign reaches the
            // server: a delta of 2.5 sends 1 and -0.5 sends -1, so each event moves one fixed step
            // no matter its size.
            double scrollDelta = event.getScrollDelta();
            if (scrollDelta == 0.0D) {
                return;
            }

            // Cancelled before sending so the scroll is consumed by concealment instead of also
            // reaching other handlers.
            event.setCanceled(true);
            ModNetwork.sendPowerConcealmentScroll(scrollDelta > 0.0D ? 1 : -1);
        }

        /**
         * Passed through for every render stage; DamageNumberRenderer decides which stage it draws
         * in.
         */
        @SubscribeEvent
        public static void renderDamageNumbers(RenderLevelStageEvent event) {
            DamageNumberRenderer.render(event);
        }

        /**
         * Order matters here. The custom name replaces the content first, the sect line is then
         * appended to whatever the content is by then, and QiSenseClient runs last on the already
         * changed event. Swapping the first two would let the name overwrite the sect line.
         */
        @SubscribeEvent
        public static void renderQiSenseNameplate(RenderNameTagEvent event) {
            renderCustomPlayerNameplate(event);
            renderSectNameplate(event);
            QiSenseClient.renderCultivationNameplate(event);
        }

        /**
         * Replaces the nameplate text with "firstName surname" in white when the player's cached
         * snapshot has both parts. If either is blank, for example "Li" with an empty surname, the
         * existing content is kept. Non-player entities are skipped.
         */
        private static void renderCustomPlayerNameplate(RenderNameTagEvent event) {
            if (!(event.getEntity() instanceof Player)) {
                return;
            }

            ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.get((Player) event.getEntity());
            if (data.firstName().isBlank() || data.surname().isBlank()) {
                return;
            }

            event.setContent(Component.m_237113_(data.firstName() + " " + data.surname()).m_130940_(ChatFormatting.WHITE));
        }

        /**
         * Adds a second line shaped like "<SectName - rank>" to a player's nameplate. The leading
         * newline in the first part starts the new line; brackets, sect name and dash are gold,
         * and the translated rank is aqua. A blank sect name or a NONE rank skips it, so both must
         * be set.
         */
        private static void renderSectNameplate(RenderNameTagEvent event) {
            if (!(event.getEntity() instanceof Player)) {
                return;
            }

            ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.get((Player) event.getEntity());
            if (data.currentSect().isBlank() || data.sectRank() == SectRank.NONE) {
                return;
            }

            Component sectLine = Component.m_237113_("\n<").m_130940_(ChatFormatting.GOLD)
                    .m_7220_(Component.m_237113_(data.currentSect()).m_130940_(ChatFormatting.GOLD))
                    .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.GOLD))
                    .m_7220_(Component.m_237115_(data.sectRank().getTranslationKey()).m_130940_(ChatFormatting.AQUA))
                    .m_7220_(Component.m_237113_(">").m_130940_(ChatFormatting.GOLD));
            // Appended to the current content, so the sect line follows the custom name whenever
            // renderCustomPlayerNameplate has set one.
            event.setContent(event.getContent().m_6881_().m_7220_(sectLine));
        }

        /**
         * Camera shake is handled entirely by ClientAdvancementEffects; this handler only passes
         * the angle event along each time it fires.
         */
        @SubscribeEvent
        public static void applyAdvancementCameraShake(ViewportEvent.ComputeCameraAngles event) {
            ClientAdvancementEffects.applyCameraShake(event);
        }

        /**
         * Runs before each player render. When the cached snapshot marks the player as meditating,
         * the renderer's model has its limb fields overwritten for this render.
         */
        @SubscribeEvent
        public static void applyLotusMeditationPose(RenderPlayerEvent.Pre event) {
            if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
                return;
            }

            if (!shouldRenderLotusPose(player)) {
                return;
            }

            // The cast to PlayerModel of AbstractClientPlayer is unchecked, so the warning is
            // suppressed for this one local only.
            @SuppressWarnings("unchecked")
            PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) event.getRenderer().m_7200_();
            applyLotusPose(model);
        }

        /**
         * Meditation state comes only from ClientCultivationCache, so the pose follows whatever
         * snapshot the cache holds for that player.
         */
        private static boolean shouldRenderLotusPose(AbstractClientPlayer player) {
            return ClientCultivationCache.get(player).isMeditating();
        }

        /**
         * Sets two boolean flags to false and three values on each of four model parts, in
         * mirrored pairs. f_102814_ and f_102813_ share -1.5708, which matches minus pi over two
         * to four places, with ±0.65 and ±0.12. f_102812_ and f_102811_ share -0.95 with ±0.35 and
         * ±0.08. Within each pair the second and third signs are flipped.
         */
        private static void applyLotusPose(PlayerModel<AbstractClientPlayer> model) {
            model.f_102817_ = false;
            model.f_102609_ = false;
            model.f_102814_.f_104203_ = -1.5708F;
            model.f_102814_.f_104204_ = -0.65F;
            model.f_102814_.f_104205_ = -0.12F;
            model.f_102813_.f_104203_ = -1.5708F;
            model.f_102813_.f_104204_ = 0.65F;
            model.f_102813_.f_104205_ = 0.12F;
            model.f_102812_.f_104203_ = -0.95F;
            model.f_102812_.f_104204_ = -0.35F;
            model.f_102812_.f_104205_ = -0.08F;
            model.f_102811_.f_104203_ = -0.95F;
            model.f_102811_.f_104204_ = 0.35F;
            model.f_102811_.f_104205_ = 0.08F;
        }

        /**
         * Finds the entity the camera entity looks at within 30 units, not past the first solid
         * block. Returns null when f_91073_, f_91072_ or the camera entity is missing, or when
         * nothing qualifies.
         */
        private static EntityHitResult preciseInspectHit(Minecraft minecraft) {
            if (minecraft.f_91073_ == null || minecraft.f_91072_ == null) {
                return null;
            }

            Entity cameraEntity = minecraft.m_91288_();
            if (cameraEntity == null) {
                return null;
            }

            // The reach sets the block ray length and, when no block is hit, the entity search
            // limit: 30 gives a squared limit of 900.
            double reach = 30.0D;
            Vec3 eye = cameraEntity.m_20299_(1.0F);
            Vec3 look = cameraEntity.m_20252_(1.0F);
            Vec3 end = eye.m_82549_(look.m_82490_(reach));
            // The block ray uses collider shapes and ignores fluids, so water or lava between the
            // eye and a target does not stop the inspect.
            HitResult blockHit = minecraft.f_91073_.m_45547_(new ClipContext(
                    eye,
                    end,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    cameraEntity
            ));

            double maxDistanceSqr = reach * reach;
            // A block hit shortens the entity search to the block's distance. For a wall 12 units
            // away the squared limit drops from 900 to 144, so searchDistance becomes 12 and
            // entities behind the wall are out of range.
            if (blockHit.m_6662_() != HitResult.Type.MISS) {
                maxDistanceSqr = blockHit.m_82450_().m_82557_(eye);
            }

            double searchDistance = Math.sqrt(maxDistanceSqr);
            Vec3 searchEnd = eye.m_82549_(look.m_82490_(searchDistance));
            // The search box is derived from the camera entity's own box, using the look vector
            // scaled to searchDistance and a 0.15 margin. The predicate below keeps only
            // LivingEntity instances, further filtered by m_5833_ and m_6087_.
            AABB searchBox = cameraEntity.m_20191_()
                    .m_82369_(look.m_82490_(searchDistance))
                    .m_82400_(0.15D);
            return ProjectileUtil.m_150175_(
                    minecraft.f_91073_,
                    cameraEntity,
                    eye,
                    searchEnd,
                    searchBox,
                    entity -> entity instanceof LivingEntity && !entity.m_5833_() && entity.m_6087_(),
                    (float) maxDistanceSqr
            );
        }

        /**
         * Prints the defense with no trailing zeros and no exponent: 2.50 becomes "2.5" and 3.0
         * becomes "3". stripTrailingZeros turns 100.0 into 1E+2, which toPlainString prints as
         * "100".
         */
        private static String formatCustomDefense(double value) {
            return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        }

        /**
         * When a screen is already open it is first set to null and then replaced; with none open,
         * only the second call is made.
         */
        private static void openExclusiveScreen(Minecraft minecraft, Screen screen) {
            if (minecraft.f_91080_ != null) {
                minecraft.m_91152_(null);
            }
            minecraft.m_91152_(screen);
        }
    }

    /**
     * Registers the cultivation HUD above all other overlays under the id "cultivation_hud", drawn
     * by CultivationHudOverlay.render.
     */
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("cultivation_hud", CultivationHudOverlay::render);
    }

    /**
     * Registers ten mappings. The tick handler reads seven of them directly, while GATHER_QI,
     * CONCEAL_POWER and AURA_SUPPRESSION are not named elsewhere in this file and are used only
     * through ClientKeyMappings methods.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ClientKeyMappings.GATHER_QI);
        event.register(ClientKeyMappings.BREAKTHROUGH);
        event.register(ClientKeyMappings.CULTIVATION_MENU);
        event.register(ClientKeyMappings.QI_SENSE);
        event.register(ClientKeyMappings.CONCEAL_POWER);
        event.register(ClientKeyMappings.AURA_SUPPRESSION);
        event.register(ClientKeyMappings.SKILLS_MENU);
        event.register(ClientKeyMappings.SECT_MENU);
        event.register(ClientKeyMappings.OPEN_QUESTS);
        event.register(ClientKeyMappings.POWER_MENU);
    }

    /**
     * Deferred with enqueueWork so these registrations run on the main thread rather than during
     * parallel setup. The alchemy menu type gets its screen factory, and the six plant blocks all
     * share the m_110463_ render type.
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.ALCHEMY_CAULDRON.get(), AlchemyCauldronScreen::new);
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPIRIT_HERB_TIER_1.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPIRIT_HERB_TIER_2.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SPIRIT_HERB_TIER_3.get(), RenderType.m_110463_());

            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DEEP_ICE_LOTUS.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.CRIMSON_VITAL_ROOT.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.ETHEREAL_WIND_ORCHID.get(), RenderType.m_110463_());
        });
    }

    /**
     * Binds each of the three cultivator entity types to its renderer constructor.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.WANDERING_CULTIVATOR.get(), WanderingCultivatorRenderer::new);
        event.registerEntityRenderer(ModEntities.ORTHODOX_CULTIVATOR.get(), OrthodoxCultivatorRenderer::new);
        event.registerEntityRenderer(ModEntities.DEMONIC_CULTIVATOR.get(), DemonicCultivatorRenderer::new);
    }

    /**
     * The horns model layer must be registered here because addPlayerRenderLayers bakes it later
     * by the same LAYER_LOCATION.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(DragonHornsModel.LAYER_LOCATION, DragonHornsModel::createBodyLayer);
    }

    /**
     * Visits every player skin type and skips entries that are not a PlayerRenderer. Each renderer
     * gets a qi fist layer first and then a horns layer built on a newly baked DragonHornsModel of
     * its own, so no model instance is shared between skins.
     */
    @SubscribeEvent
    public static void addPlayerRenderLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            Object skinRenderer = event.getSkin(skin);
            if (!(skinRenderer instanceof PlayerRenderer renderer)) {
                continue;
            }

            renderer.m_115326_(new QiFistRenderLayer(renderer));
            DragonHornsModel hornsModel = new DragonHornsModel(event.getEntityModels().m_171103_(DragonHornsModel.LAYER_LOCATION));
            renderer.m_115326_(new DragonHornsLayer(renderer, hornsModel));
        }
    }

    /**
     * Registers twenty-one providers: ten aura colors, the same ten colors again for the fist
     * particles, and a single suppression particle with its own provider.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(
                ModParticles.QI_AURA_GRAY.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GRAY)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_WHITE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.WHITE)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_BLUE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.BLUE)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_CYAN.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.CYAN)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_GREEN.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GREEN)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_GOLD.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GOLD)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_ORANGE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.ORANGE)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_RED.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.RED)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_PURPLE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.PURPLE)
        );
        event.registerSpriteSet(
                ModParticles.QI_AURA_BLACK.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.BLACK)
        );
        // The trailing true is the only difference from the aura registration of the same color,
        // and the same holds for every fist entry below.
        event.registerSpriteSet(
                ModParticles.QI_FIST_GRAY.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GRAY, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_WHITE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.WHITE, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_BLUE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.BLUE, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_CYAN.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.CYAN, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_GREEN.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GREEN, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_GOLD.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.GOLD, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_ORANGE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.ORANGE, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_RED.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.RED, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_PURPLE.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.PURPLE, true)
        );
        event.registerSpriteSet(
                ModParticles.QI_FIST_BLACK.get(),
                sprites -> new QiAuraParticle.Provider(sprites, AuraColor.BLACK, true)
        );
        // Uses a plain constructor reference because QiSuppressionParticle.Provider takes only the
        // sprite set and no color.
        event.registerSpriteSet(
                ModParticles.QI_SUPPRESSION.get(),
                QiSuppressionParticle.Provider::new
        );
    }
}
