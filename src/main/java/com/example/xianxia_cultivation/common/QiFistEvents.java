/*
 * Implements the qi fist skill and kill-based mastery growth for the player's active techniques.
 * toggleQiFistSkill is not an event handler and is invoked by other code to switch the skill. The
 * per-player tick handler drains qi each second and turns the skill off when qi runs short, the
 * hurt handler scales direct blows by mastery, and the death handler awards mastery to the qi
 * fist, partial dragon transformation and constitution when each is active. Handlers that change
 * CultivationData resync it through ModNetwork, and a drop handler adds a scroll to some
 * cultivator loot.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class QiFistEvents {
    private QiFistEvents() {
    }

    /**
     * Turning on needs the technique learned and qi above zero, but turning off needs neither qi
     * nor anything else; only a real toggle is synced.
     */
    public static void toggleQiFistSkill(ServerPlayer player) {
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.hasQiFist()) {
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_not_learned"), true);
                return;
            }
            if (!data.isQiFistActive() && data.getQi() <= 0) {
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_no_qi"), true);
                return;
            }
            data.toggleQiFistActive();
            player.m_5661_(
                    data.isQiFistActive()
                            ? Component.m_237115_("message.xianxia_cultivation.qi_fist_enabled")
                            : Component.m_237115_("message.xianxia_cultivation.qi_fist_disabled"),
                    true
            );
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    /**
     * HIGH priority scales the amount before normal-priority hurt listeners read it.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void amplifyQiFistDamage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }
        Entity attackerEntity = event.getSource().m_7639_();
        // A cultivator mob using its own qi fist gets a flat 1.5x, so 6 damage becomes 9,
        // regardless of any mastery.
        if (attackerEntity instanceof WanderingCultivator cultivator) {
            if (cultivator.isUsingQiFist()) {
                event.setAmount(event.getAmount() * 1.5F);
            }
            return;
        }
        // Only a direct blow is a qi fist attack, as for mastery; projectiles keep their damage.
        if (!(attackerEntity instanceof ServerPlayer attacker) || event.getSource().m_7640_() != attacker) {
            return;
        }
        attacker.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.isQiFistActive()) {
                return;
            }
            // Example: mastery 4 with QI_FIST_DAMAGE_PER_MASTERY 0.1 gives 1.4x, so 10 damage
            // becomes 14.
            event.setAmount(event.getAmount() * damageMultiplier(data.getQiFistMasteryLevel()));
        });
    }

    @SubscribeEvent
    public static void grantTechniqueMasteryOnKill(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // killerFrom also credits a player through the victim's last attacker, so kills by other
        // causes can still count.
        ServerPlayer killer = killerFrom(event);
        if (killer == null) {
            return;
        }
        killer.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            boolean cultivatorKill = event.getEntity() instanceof WanderingCultivator;
            boolean changed = false;
            boolean attributesChanged = false;
            // Fist mastery needs both the credited and the direct entity to be the killer, so a
            // bow kill or a last-attacker credit gives none.
            boolean qiFistKillingBlow =
                    event.getSource().m_7639_() == killer && event.getSource().m_7640_() == killer;
            if (qiFistKillingBlow && data.isQiFistActive()
                    && data.getQiFistMasteryLevel() < CultivationData.maxQiFistMasteryLevel()) {
                // The add method returns how many levels were gained; zero means points were
                // stored without a level-up.
                int levels = data.addQiFistMasteryPoints(cultivatorKill
                        ? ProgressionConfig.QI_FIST_CULTIVATOR_KILL_POINTS.get()
                        : ProgressionConfig.QI_FIST_VANILLA_KILL_POINTS.get());
                changed = true;
                if (levels > 0) {
                    killer.m_213846_(Component.m_237110_(
                            "message.xianxia_cultivation.qi_fist_mastery_up",
                            data.getQiFistMasteryLevel()
                    ));
                }
            }
            // Dragon form and constitution gain points on any credited kill, ranged or not, while
            // their technique is active.
            if (data.isPartialDragonTransformationActive()
                    && data.getPartialDragonTransformationMastery() < CultivationData.maxPartialDragonTransformationMastery()) {
                int levels = data.addPartialDragonTransformationMasteryPoints(cultivatorKill
                        ? ProgressionConfig.DRAGON_FORM_CULTIVATOR_KILL_POINTS.get()
                        : ProgressionConfig.DRAGON_FORM_VANILLA_KILL_POINTS.get());
                changed = true;
                if (levels > 0) {
                    attributesChanged = true;
                    killer.m_213846_(Component.m_237110_(
                            "message.xianxia_cultivation.dragon_form_mastery_up",
                            data.getPartialDragonTransformationMastery()
                    ));
                }
            }
            if (data.isConstitutionActive()
                    && data.getConstitutionMasteryLevel() < CultivationData.maxConstitutionMasteryLevel()) {
                int levels = data.addConstitutionMasteryPoints(cultivatorKill
                        ? ProgressionConfig.CONSTITUTION_CULTIVATOR_KILL_POINTS.get()
                        : ProgressionConfig.CONSTITUTION_VANILLA_KILL_POINTS.get());
                changed = true;
                if (levels > 0) {
                    attributesChanged = true;
                    killer.m_213846_(Component.m_237110_(
                            "message.xianxia_cultivation.constitution_mastery_up",
                            data.getConstitutionMasteryLevel()
                    ));
                }
            }
            // Only these two level-ups alter attributes, so a qi fist level-up alone does not
            // reapply them; the health ratio is kept across the change.
            if (attributesChanged) {
                CultivationFormManager.reapplyAttributesPreservingHealthRatio(killer, data);
            }
            // One sync covers all three mastery changes.
            if (changed) {
                ModNetwork.syncToTrackingAndSelf(killer);
            }
        });
    }

    @SubscribeEvent
    public static void dropQiFistScroll(LivingDropsEvent event) {
        // Only stages 1 to 15 of the qi condensation realm can drop; with
        // QI_FIST_SCROLL_DROP_CHANCE 0.05, about one death in twenty adds a scroll.
        if (event.getEntity().m_9236_().f_46443_
                || !(event.getEntity() instanceof WanderingCultivator cultivator)
                || cultivator.getCultivationRealm() != CultivationRealm.QI_CONDENSATION
                || cultivator.getCultivationStage() < 1
                || cultivator.getCultivationStage() > 15
                || event.getEntity().m_217043_().m_188500_() >= ProgressionConfig.QI_FIST_SCROLL_DROP_CHANCE.get()) {
            return;
        }
        ItemStack stack = new ItemStack(ModItems.QI_FIST_SCROLL.get());
        // The scroll joins the normal drop list at the entity's position instead of being spawned
        // directly.
        event.getDrops().add(new ItemEntity(
                event.getEntity().m_9236_(),
                event.getEntity().m_20185_(),
                event.getEntity().m_20186_(),
                event.getEntity().m_20189_(),
                stack
        ));
    }

    @SubscribeEvent
    public static void drainQiFistQi(TickEvent.PlayerTickEvent event) {
        // Drain qi once per second while the skill is active
        if (event.phase != TickEvent.Phase.END
                || event.player.m_9236_().f_46443_
                || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 20 != 0) {
            return;
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (!data.isQiFistActive()) {
                return;
            }
            int cost = qiCostPerSecond(data.getQiFistMasteryLevel());
            // When qi is below the cost, nothing is deducted, the skill turns off, and the sync
            // tells the clients.
            if (data.getQi() < cost) {
                data.setQiFistActive(false);
                player.m_5661_(Component.m_237115_("message.xianxia_cultivation.qi_fist_no_qi"), true);
                ModNetwork.syncToTrackingAndSelf(player);
                return;
            }
            data.setQi(data.getQi() - cost);
            // Synced every second while active so the client's qi value stays current.
            ModNetwork.syncToTrackingAndSelf(player);
        });
    }

    private static float damageMultiplier(int masteryLevel) {
        // Mastery is clamped to 0..max before scaling, so out-of-range stored levels cannot push
        // the multiplier past the cap.
        int level = Math.max(0, Math.min(CultivationData.maxQiFistMasteryLevel(), masteryLevel));
        return (float) (1.0D + level * ProgressionConfig.QI_FIST_DAMAGE_PER_MASTERY.get());
    }

    /**
     * Cost rises by one every two levels above 1: with base 2, levels 0 to 2 cost 2, levels 3 and
     * 4 cost 3, and level 5 costs 4.
     */
    private static int qiCostPerSecond(int level) {
        return ProgressionConfig.QI_FIST_BASE_QI_COST.get()
                + Math.max(0, Math.min(CultivationData.maxQiFistMasteryLevel(), level) - 1) / 2;
    }

    /**
     * Prefers the player credited by the damage source, then a ServerPlayer returned by m_21232_
     * on the victim; otherwise nobody is credited.
     */
    private static ServerPlayer killerFrom(LivingDeathEvent event) {
        Entity source = event.getSource().m_7639_();
        if (source instanceof ServerPlayer player) {
            return player;
        }
        if (event.getEntity().m_21232_() instanceof ServerPlayer lastHurtBy) {
            return lastHurtBy;
        }
        return null;
    }
}
