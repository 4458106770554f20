/*
 * Grants dao comprehension to cultivator players for kills and for breaking certain blocks, and
 * tells the client how much was really gained. Both handlers get the player's cultivation
 * capability, skip non-cultivators, work out an amount and pass it to grant, which is public for
 * other callers too. grant stops once comprehension reaches 100. It reports the difference read
 * back after adding, so whatever addDaoComprehension keeps is what gets sent.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DaoComprehensionEvents {

    private DaoComprehensionEvents() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only kills credited to a server player count, and a player's own death grants nothing.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)
                || event.getEntity() == player) {
            return;
        }

        // If the capability is absent, nothing is granted.
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(cultivation -> {
            if (!cultivation.isCultivator()) {
                return;
            }

            double amount = daoGainForKill(player, cultivation, event.getEntity());
            grant(player, cultivation, amount);
        });
    }

    @SubscribeEvent
    public static void onRareOreBroken(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !isRareOre(event.getState())) {
            return;
        }

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(cultivation -> {
            if (!cultivation.isCultivator()) {
                return;
            }

            // A uniform random amount from 0 up to the configured maximum.
            double amount = player.m_217043_().m_188500_()
                    * ProgressionConfig.RARE_ORE_DAO_MAX.get();
            grant(player, cultivation, amount);
        });
    }

    /**
     * A zero or negative request, or comprehension already at 100, returns early. The gain is the
     * stored value after adding minus the value before, so the message and sync reflect what was
     * actually kept. A zero gain sends nothing.
     */
    public static void grant(
            ServerPlayer player,
            ICultivationData cultivation,
            double requestedAmount
    ) {
        if (requestedAmount <= 0.0 || cultivation.getDaoComprehension() >= 100.0) {
            return;
        }

        double before = cultivation.getDaoComprehension();
        cultivation.addDaoComprehension(requestedAmount);
        double gained = cultivation.getDaoComprehension() - before;
        if (gained <= 0.0) {
            return;
        }

        ModNetwork.sendDaoGain(player, gained);
        // The sync follows the gain message so that the player and tracking clients get the new
        // value.
        ModNetwork.syncToTrackingAndSelf(player);
    }

    /**
     * Bosses and heavy mobs are checked before Enemy, so they get their fixed amounts even though
     * some of them are also Enemy types. Each earlier match returns before the later checks, and
     * anything unmatched gives 0.
     */
    private static double daoGainForKill(
            ServerPlayer player,
            ICultivationData cultivation,
            LivingEntity defeated
    ) {
        if (defeated instanceof WanderingCultivator cultivator) {

            // Compares realm command ids. A cultivator at the player's realm or above uses the
            // equal range; a lower one uses the weaker range.
            boolean sameOrStrongerRealm =
                    cultivator.getCultivationRealm().getCommandId()
                            >= cultivation.getRealm().getCommandId();

            return sameOrStrongerRealm
                    ? randomBetween(
                    player,
                    ProgressionConfig.EQUAL_CULTIVATOR_DAO_MIN.get(),
                    ProgressionConfig.EQUAL_CULTIVATOR_DAO_MAX.get()
            )
                    : randomBetween(
                    player,
                    ProgressionConfig.WEAKER_CULTIVATOR_DAO_MIN.get(),
                    ProgressionConfig.WEAKER_CULTIVATOR_DAO_MAX.get()
            );
        }

        if (defeated instanceof Warden || defeated instanceof EnderDragon) {
            return ProgressionConfig.BOSS_DAO.get();
        }

        if (defeated instanceof IronGolem
                || defeated instanceof PiglinBrute
                || defeated instanceof Ravager) {
            return ProgressionConfig.HEAVY_MOB_DAO.get();
        }

        if (defeated instanceof Enemy) {
            return randomBetween(
                    player,
                    ProgressionConfig.HOSTILE_DAO_MIN.get(),
                    ProgressionConfig.HOSTILE_DAO_MAX.get()
            );
        }

        return 0.0;
    }

    /**
     * Swaps the bounds if they are configured in reverse, then picks a uniform value between them.
     * For example, 5 and 2 give a value from 2 up to 5.
     */
    private static double randomBetween(ServerPlayer player, double first, double second) {
        double lower = Math.min(first, second);
        double upper = Math.max(first, second);
        return lower + player.m_217043_().m_188500_() * (upper - lower);
    }

    /**
     * True only for states of the eight listed blocks.
     */
    private static boolean isRareOre(BlockState state) {
        return state.m_60713_(Blocks.f_50089_)
                || state.m_60713_(Blocks.f_152474_)
                || state.m_60713_(Blocks.f_49995_)
                || state.m_60713_(Blocks.f_152467_)
                || state.m_60713_(Blocks.f_49998_)
                || state.m_60713_(Blocks.f_50264_)
                || state.m_60713_(Blocks.f_152479_)
                || state.m_60713_(Blocks.f_50722_);
    }
}
