/*
 * Changes karma when a server player kills one of two cultivator entity types. Killing a demonic
 * one adds the configured reward, and killing an orthodox one subtracts the configured penalty.
 * Other kills, and kills not credited to a server player, do nothing; clamping, messages and
 * syncing happen in KarmaSystem.adjustKarma.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.config.KarmaConfig;
import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KarmaEvents {

    private KarmaEvents() {
    }

    @SubscribeEvent
    public static void onCultivatorKilled(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        if (event.getEntity() instanceof DemonicCultivatorEntity) {
            KarmaSystem.adjustKarma(
                    player,
                    KarmaConfig.DEMONIC_CULTIVATOR_KILL_REWARD.get()
            );
        } else if (event.getEntity() instanceof OrthodoxCultivatorEntity) {
            // The configured penalty is negated here, so a positive setting lowers karma.
            KarmaSystem.adjustKarma(
                    player,
                    -KarmaConfig.ORTHODOX_CULTIVATOR_KILL_PENALTY.get()
            );
        }
    }
}
