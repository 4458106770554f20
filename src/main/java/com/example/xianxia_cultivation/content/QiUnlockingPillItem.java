/*
 * Defines a pill that starts a mortal's awakening channel. When a ServerPlayer at realm MORTAL
 * with zero meditation ticks finishes eating it, it sets the meditation ticks to the configured
 * channel length and locks the breakthrough position through CommonForgeEvents. It also adds two
 * effects for the same length, plays a sound, spawns a white aura and syncs the capability. Unlike
 * CultivationPillItem there is no cooldown, so reuse is blocked only by the realm and meditation
 * check.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.common.AuraEffects;
import com.example.xianxia_cultivation.common.CommonForgeEvents;
import com.example.xianxia_cultivation.config.PillsAndAlchemyConfig;
import com.example.xianxia_cultivation.network.ModNetwork;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class QiUnlockingPillItem extends Item {
    public QiUnlockingPillItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return ItemUtils.m_150959_(level, player, hand); }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(CultivationProvider.CULTIVATION).ifPresent(cul -> {
                // Only mortals who are not already channelling can awaken
                if (cul.getRealm() != CultivationRealm.MORTAL || cul.getMeditationTicks() > 0) return;

                // The stat and stack changes come after the eligibility return, so a refused
                // player keeps the pill.
                serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
                if (!serverPlayer.m_150110_().f_35937_) stack.m_41774_(1);

                int channelTicks = PillsAndAlchemyConfig.AWAKENING_CHANNEL_TICKS.get();
                // This also feeds the guard above: while meditation ticks stay above zero, another
                // pill is refused.
                cul.setMeditationTicks(channelTicks);
                CommonForgeEvents.lockBreakthroughPosition(serverPlayer);

                // Both effects last channelTicks, the same count written to meditation ticks; for
                // example, a channel of 200 gives 200 ticks of each.
                serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, channelTicks, PillsAndAlchemyConfig.AWAKENING_SLOWNESS_AMPLIFIER.get(), false, false, true));
                serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, channelTicks, PillsAndAlchemyConfig.AWAKENING_JUMP_AMPLIFIER.get(), false, false, true));

                level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.85f, 1.2f);

                if (level instanceof ServerLevel serverLevel) {
                    AuraEffects.spawnWhiteAura(serverLevel, serverPlayer, PillsAndAlchemyConfig.AWAKENING_AURA_PARTICLES.get());
                }
                ModNetwork.syncToTrackingAndSelf(serverPlayer);
            });
        }
        // The same stack is returned in every case; if the capability is missing or the player is
        // ineligible, it is left unchanged.
        return stack;
    }

    @Override public int m_8105_(ItemStack stack) { return PillsAndAlchemyConfig.AWAKENING_PILL_USE_DURATION.get(); }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.EAT; }
}
