/*
 * Sends a damage number for each positive, server-side damage event, flagged as critical when a
 * critical hit on the same entity was recorded shortly before. The two handlers share a map from
 * entity id to game time: rememberCriticalHit writes an entry and sendDamageNumber removes it. As
 * a result one critical marks at most one damage number.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.network.ModNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DamageNumberEvents {

    /**
     * An entry for a critical that never leads to damage stays here until the next damage to that
     * entity removes it.
     */
    private static final Map<UUID, Long> RECENT_CRITICAL_TARGETS = new ConcurrentHashMap<>();

    private DamageNumberEvents() {
    }

    @SubscribeEvent
    public static void rememberCriticalHit(CriticalHitEvent event) {
        // A hit counts as critical when it is a vanilla critical or carries a damage modifier
        // above 1. The target's id is stored with the current game time.
        if (event.getTarget() instanceof LivingEntity target
                && (event.isVanillaCritical() || event.getDamageModifier() > 1.0F)) {
            RECENT_CRITICAL_TARGETS.put(target.m_20148_(), target.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public static void sendDamageNumber(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Client-side events and zero or negative amounts send nothing and leave any recorded
        // critical in place.
        if (target.m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }

        boolean critical = wasRecentlyCritical(target);
        ModNetwork.sendDamageNumber(target, event.getAmount(), critical);
    }

    // A recorded critical hit counts only within two ticks of the damage
    private static boolean wasRecentlyCritical(LivingEntity target) {
        // Removing rather than reading clears the mark even when it is too old to count.
        Long criticalTick = RECENT_CRITICAL_TARGETS.remove(target.m_20148_());
        return criticalTick != null && target.m_9236_().m_46467_() - criticalTick <= 2L;
    }
}
