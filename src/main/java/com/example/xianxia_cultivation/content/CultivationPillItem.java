/*
 * Defines a pill item whose single effect is chosen by the PillType given at construction. m_7203_
 * gives the stack back unchanged while the m_36335_ check holds, and otherwise hands off to
 * ItemUtils.m_150959_. m_5922_ then does the work for a ServerPlayer: it runs applyEffect, starts
 * a per-type cooldown from PillsAndAlchemyConfig and applies the stat and stack changes.
 * PURE_CONDENSATION and SPIRITUAL_ECHO change the cultivation capability and sync it through
 * ModNetwork, while BOILING_BLOOD heals and adds regeneration. m_7373_ adds coloured tooltip lines
 * per type.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.config.PillsAndAlchemyConfig;
import com.example.xianxia_cultivation.network.ModNetwork;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class CultivationPillItem extends Item {
    /**
     * Fixed at construction; it picks the branch in applyEffect, the tooltip lines and the key
     * passed to cooldownFor.
     */
    private final PillType type;

    public enum PillType {
        PURE_CONDENSATION, BOILING_BLOOD, SPIRITUAL_ECHO
    }

    public CultivationPillItem(PillType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // m_5922_ repeats this same check, so the pill is guarded both when use starts and when it
        // finishes.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The stat, the effect, the cooldown and the stack change happen only for a ServerPlayer;
        // any other LivingEntity gets the stack back untouched.
        if (entity instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.m_36335_().m_41519_(this)) return stack;

            serverPlayer.m_36246_(Stats.f_12982_.m_12902_(this));
            applyEffect(serverPlayer);
            // The effect is applied before the cooldown starts. The cooldown length is looked up
            // by the enum constant's name, e.g. "SPIRITUAL_ECHO".
            serverPlayer.m_36335_().m_41524_(this, PillsAndAlchemyConfig.cooldownFor(type.name()));

            // The same stack object is returned whether or not m_41774_ ran, so the caller sees
            // the change in place.
            if (!serverPlayer.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return stack;
    }

    private void applyEffect(ServerPlayer player) {
        switch (type) {
            case PURE_CONDENSATION -> {
                // If the capability is absent, nothing happens for this type, yet m_5922_ still
                // starts the cooldown and changes the stack.
                player.getCapability(CultivationProvider.CULTIVATION).ifPresent(cul -> {
                    cul.addQi(PillsAndAlchemyConfig.PURE_CONDENSATION_QI.get());
                    // Progress is set to the whole Qi total after the add, not raised by the pill
                    // amount. For example, if addQi adds in full, 500 Qi plus a 2000 Qi pill
                    // leaves both Qi and progress at 2500.
                    cul.setRealmProgress(cul.getQi());
                    // Syncs only inside ifPresent, after both values have changed, so the player
                    // and those tracking it receive the new state together.
                    ModNetwork.syncToTrackingAndSelf(player);
                });
            }
            case BOILING_BLOOD -> {
                // Healing is a fraction of the maximum health. For example, 20 with a ratio of
                // 0.25 heals 5.0.
                player.m_5634_(player.m_21233_() * PillsAndAlchemyConfig.BOILING_BLOOD_HEAL_RATIO.get().floatValue());
                // Regeneration is added after the instant heal, and both its duration and its
                // amplifier are read from config on each use.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, PillsAndAlchemyConfig.BOILING_BLOOD_REGEN_TICKS.get(), PillsAndAlchemyConfig.BOILING_BLOOD_REGEN_AMPLIFIER.get(), false, true, true));
            }
            case SPIRITUAL_ECHO -> {
                player.getCapability(CultivationProvider.CULTIVATION).ifPresent(cul -> {
                    // Both the multiplier and its tick count are overwritten rather than added to,
                    // so a second pill resets the timer instead of stacking.
                    cul.setTemporaryQiGainMultiplier(PillsAndAlchemyConfig.SPIRITUAL_ECHO_MULTIPLIER.get());
                    cul.setTemporaryQiGainMultiplierTicks(PillsAndAlchemyConfig.SPIRITUAL_ECHO_DURATION.get());
                    ModNetwork.syncToTrackingAndSelf(player);
                });
            }
        }
    }

    /**
     * The duration is read from config on each call, so a changed value applies to the next use.
     */
    @Override public int m_8105_(ItemStack stack) { return PillsAndAlchemyConfig.CULTIVATION_PILL_USE_DURATION.get(); }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.EAT; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Each type first gets the shared gold grade line, then one or two localized description
        // lines in its own colour.
        if (this.type != null) {
            tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.grade_1").m_130940_(net.minecraft.ChatFormatting.GOLD));
            switch (this.type) {
                case PURE_CONDENSATION -> tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.pure_condensation_pill.desc").m_130940_(net.minecraft.ChatFormatting.AQUA));
                case BOILING_BLOOD -> {
                    tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.boiling_blood_pill.desc_one").m_130940_(net.minecraft.ChatFormatting.RED));
                    tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.boiling_blood_pill.desc_two").m_130940_(net.minecraft.ChatFormatting.GOLD));
                }
                case SPIRITUAL_ECHO -> tooltip.add(Component.m_237115_("tooltip.cultivator_ascension.spiritual_echo_pill.desc").m_130940_(net.minecraft.ChatFormatting.LIGHT_PURPLE));
            }
        } else {
            switch (this.type) {
                case PURE_CONDENSATION -> tooltip.add(Component.m_237113_("Uma pílula gélida que acalma os meridianos. Restaura 2.000 Qi.").m_130940_(net.minecraft.ChatFormatting.AQUA));
                case BOILING_BLOOD -> {
                    tooltip.add(Component.m_237113_("Forjada com a força vital da natureza.").m_130940_(net.minecraft.ChatFormatting.RED));
                    tooltip.add(Component.m_237113_("Cura feridas instantaneamente.").m_130940_(net.minecraft.ChatFormatting.GOLD));
                }
                case SPIRITUAL_ECHO -> tooltip.add(Component.m_237113_("Aumenta a absorção de Qi da atmosfera (2x) por 3 minutos.").m_130940_(net.minecraft.ChatFormatting.LIGHT_PURPLE));
            }
        }
    }
}
