/*
 * Gives players whose race reports isFireResistant() immunity to one damage-type tag and runs an
 * extra per-tick call on them. Both handlers read the race from the cultivation capability and do
 * nothing when the capability is absent.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RacePassiveEvents {
    private RacePassiveEvents() {
    }

    @SubscribeEvent
    public static void preventDragonFireDamage(LivingHurtEvent event) {
        // Non-players and damage sources outside the tag leave early, so the capability is looked
        // up only for relevant hits.
        if (!(event.getEntity() instanceof Player player) || !event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            return;
        }
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // isCancelable is checked first because Forge throws when setCanceled is called on an
            // event that cannot be cancelled.
            if (data.getRace().isFireResistant() && event.isCancelable()) {
                event.setCanceled(true);
            }
        });
    }

    @SubscribeEvent
    public static void clearDragonFire(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase only. It skips a level whose f_46443_ flag
        // is set and a player whose m_6060_ check fails.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !event.player.m_6060_()) {
            return;
        }
        event.player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRace().isFireResistant()) {
                event.player.m_20095_();
            }
        });
    }
}
