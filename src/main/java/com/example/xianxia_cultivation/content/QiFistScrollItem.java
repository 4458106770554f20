package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.technique.TechniqueChallengeManager;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Using the scroll starts the Qi Fist comprehension challenge. The scroll is not used up here: the
 * challenge manager takes it when the challenge resolves.
 */
public class QiFistScrollItem extends Item {
    public QiFistScrollItem(Properties properties) { super(properties); }

    /**
     * The manager checks eligibility and tells the player why a challenge cannot start.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && !TechniqueChallengeManager.begin(serverPlayer, TechniqueChallengeType.QI_FIST)) {
            return InteractionResultHolder.m_19100_(player.m_21120_(hand));
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
