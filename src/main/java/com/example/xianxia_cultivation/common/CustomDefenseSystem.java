/*
 * Turns a player's cultivation bonuses, worn armor and sect buff into one defense number, then
 * turns that number into a share of damage removed. totalDefense adds three parts: the cultivation
 * part (bonus times multiplier), the per-slot armor values and, on the server, a flat sect bonus.
 * Only after that sum does it apply the status-effect penalties, so they scale the whole total.
 * applyReduction is separate: callers pass it raw damage and a defense total, and
 * bypassesCustomDefense tells which sources should skip it. All members are static and hold no
 * state, and the tuning numbers come from PlayerAttributesConfig.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.PlayerAttributesConfig;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Computes this mod's defense value from cultivation, armor and sect, and the damage reduction it gives.
 */
public final class CustomDefenseSystem {

    /**
     * The four slots summed by customArmorDefense. Hand slots are not listed, so held items add
     * nothing.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[] {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    private CustomDefenseSystem() {
    }

    /**
     * Adds the base and mission bonuses, floors the sum at zero, then multiplies by the total
     * multiplier. For example, bonuses 6 and -2 with multiplier 1.5 give 4 x 1.5 = 6. A null
     * capability gives 0, and the multiplier itself is not floored here.
     */
    public static double cultivationDefense(ICultivationData cultivation) {
        if (cultivation == null) {
            return 0.0;
        }

        double raw = Math.max(0.0, cultivation.getDefenseBonus() + cultivation.getMissionDefenseBonus());
        double multiplier = CultivationAttributes.totalDefenseMultiplier(cultivation);
        return raw * multiplier;
    }

    /**
     * The penalties run after the sect bonus is added, so a penalty also shrinks that bonus.
     */
    public static double totalDefense(Player player, ICultivationData cultivation) {
        double total = cultivationDefense(cultivation) + customArmorDefense(player);
        total += sectDefenseBonus(player, cultivation);
        return applyQiDeviationDefensePenalty(player, total);
    }

    /**
     * Overload for callers that already hold the cultivation numbers. Both inputs are floored at
     * zero before multiplying, and no sect bonus is added.
     */
    public static double totalDefense(
            Player player,
            double cultivationDefenseBonus,
            double defenseMultiplier
    ) {
        double cultivationDefense = Math.max(0.0, cultivationDefenseBonus)
                * Math.max(0.0, defenseMultiplier);
        return applyQiDeviationDefensePenalty(player, cultivationDefense + customArmorDefense(player));
    }

    /**
     * A null player gives 0. Otherwise each listed slot's value is added, so two pieces of the
     * same tier count twice.
     */
    public static double customArmorDefense(Player player) {
        if (player == null) {
            return 0.0;
        }

        double total = 0.0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            total += customArmorDefense(player.m_6844_(slot));
        }
        return total;
    }

    /**
     * Checks the item against fixed item groups in turn and returns the configured value for the
     * first group it belongs to. An empty stack, or any item outside these groups, gives 0.
     */
    public static double customArmorDefense(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0.0;
        }

        Item item = stack.m_41720_();
        if (item == Items.f_42407_
                || item == Items.f_42408_
                || item == Items.f_42462_
                || item == Items.f_42463_
                || item == Items.f_42354_) {
            return PlayerAttributesConfig.LEATHER_ARMOR_DEFENSE.get();
        }
        if (item == Items.f_42476_
                || item == Items.f_42477_
                || item == Items.f_42478_
                || item == Items.f_42479_) {
            return PlayerAttributesConfig.GOLD_ARMOR_DEFENSE.get();
        }
        if (item == Items.f_42464_
                || item == Items.f_42465_
                || item == Items.f_42466_
                || item == Items.f_42467_) {
            return PlayerAttributesConfig.CHAIN_ARMOR_DEFENSE.get();
        }
        if (item == Items.f_42468_
                || item == Items.f_42469_
                || item == Items.f_42470_
                || item == Items.f_42471_) {
            return PlayerAttributesConfig.IRON_ARMOR_DEFENSE.get();
        }
        if (item == Items.f_42472_
                || item == Items.f_42473_
                || item == Items.f_42474_
                || item == Items.f_42475_) {
            return PlayerAttributesConfig.DIAMOND_ARMOR_DEFENSE.get();
        }
        if (item == Items.f_42480_
                || item == Items.f_42481_
                || item == Items.f_42482_
                || item == Items.f_42483_) {
            return PlayerAttributesConfig.NETHERITE_ARMOR_DEFENSE.get();
        }

        return 0.0;
    }

    /**
     * True when the source carries either of two damage type tags or is one of five listed damage
     * types. Such damage is meant to skip this defense.
     */
    public static boolean bypassesCustomDefense(DamageSource source) {
        return source.m_269533_(DamageTypeTags.f_268490_)
                || source.m_269533_(DamageTypeTags.f_268738_)
                || source.m_276093_(DamageTypes.f_268724_)
                || source.m_276093_(DamageTypes.f_268450_)
                || source.m_276093_(DamageTypes.f_286973_)
                || source.m_276093_(DamageTypes.f_286979_)
                || source.m_276093_(DamageTypes.f_268441_);
    }

    /**
     * The reduction fraction is defense divided by the configured points for full reduction,
     * capped at the configured maximum. For example, 30 defense with 100 points and a cap of 0.8
     * gives 0.3, leaving 70% of the damage. Zero or negative damage or defense returns the damage
     * unchanged. Nothing but the cap limits the fraction, so the cap decides the least damage that
     * gets through.
     */
    public static float applyReduction(float rawDamage, double totalDefense) {
        if (rawDamage <= 0.0F || totalDefense <= 0.0) {
            return rawDamage;
        }

        float reductionFraction = (float) totalDefense
                / PlayerAttributesConfig.DEFENSE_POINTS_PER_FULL_REDUCTION.get().floatValue();

        reductionFraction = Math.min(
                reductionFraction,
                PlayerAttributesConfig.MAX_DAMAGE_REDUCTION.get().floatValue()
        );

        return rawDamage * (1.0F - reductionFraction);
    }

    /**
     * Qi deviation multiplies defense by its configured factor. Dragon exhaustion then multiplies
     * by 0.9 minus 0.1 per amplifier level, floored at zero: amplifier 0 keeps 90%, 2 keeps 70%,
     * and 9 or more keeps nothing. With both effects the two factors multiply together.
     */
    private static double applyQiDeviationDefensePenalty(Player player, double totalDefense) {
        if (player != null && player.m_21023_(ModEffects.QI_DEVIATION.get())) {
            totalDefense *= PlayerAttributesConfig.QI_DEVIATION_DEFENSE_MULTIPLIER.get();
        }

        if (player != null && player.m_21023_(ModEffects.DRAGON_EXHAUSTION.get())) {
            int amplifier = player.m_21124_(ModEffects.DRAGON_EXHAUSTION.get()).m_19564_();
            totalDefense *= Math.max(0.0, 0.9 - amplifier * 0.1);
        }

        return totalDefense;
    }

    /**
     * Only server players in a non-blank sect can get the bonus, because the sect lookup goes
     * through the server level. An unknown sect id, or a sect without the buff, gives 0.
     */
    private static double sectDefenseBonus(Player player, ICultivationData cultivation) {
        if (!(player instanceof ServerPlayer serverPlayer)
                || cultivation == null
                || cultivation.getCurrentSect().isBlank()) {
            return 0.0;
        }

        // Flat bonus while the player's sect has its defense buff active
        return SectManager.get(serverPlayer.m_284548_())
                .getSect(cultivation.getCurrentSect())
                .filter(Sect::hasDefenseBuff)
                .map(sect -> SectManager.DEFENSE_BUFF_BONUS)
                .orElse(0.0);
    }
}
