/*
 * Tests the mod's defense with default player attributes: the damage reduction curve, how
 * cultivation data and multipliers build the cultivation part, how armor, sect buff and effect
 * penalties combine into total defense, and that damage sources which bypass defense pass through
 * the Forge damage event unchanged. Pure functions are called directly, while the event test posts
 * a LivingDamageEvent on the Forge bus.
 */
package com.example.xianxia_cultivation.common;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.sect.Sect;
import com.example.xianxia_cultivation.sect.SectManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

/** Custom defense with player_attributes.toml defaults, and the hooks that apply it. */
class CustomDefenseTest extends TestWorld {

    @Test
    void reductionIsProportionalToDefenseAndCapped() {
        // 20 points cut 10 damage to 8, and 500 points only to 1, so the reduction is capped at 90
        // percent.
        assertEquals(8.0F, CustomDefenseSystem.applyReduction(10.0F, 20.0), 1e-5);
        assertEquals(1.0F, CustomDefenseSystem.applyReduction(10.0F, 500.0), 1e-5);
        // Negative defense leaves damage unchanged, and negative damage is passed through as
        // given.
        assertEquals(10.0F, CustomDefenseSystem.applyReduction(10.0F, -5.0));
        assertEquals(-3.0F, CustomDefenseSystem.applyReduction(-3.0F, 50.0));
    }

    @Test
    void cultivationDefenseScalesTheBonusesByEveryMultiplier() {
        // Plain data object, so no armor or effects are involved.
        CultivationData d = new CultivationData();
        d.setRealm(CultivationRealm.QI_CONDENSATION);
        d.setCultivationStage(10);
        d.setMissionDefenseBonus(4.0);
        d.setRace(PlayerRace.DRAGON);
        // (10 x 0.03 + 4) x disciplined 2.0 x dragon 1.4
        assertEquals(4.3 * 2.8, CustomDefenseSystem.cultivationDefense(d), 1e-9);
        d.setPartialDragonTransformationActive(true);
        d.setConstitutionActive(true);
        // x transformation 2.5 x (1 + 1 x 0.05) x constitution 1.5 x (1 + 1 x 0.05)
        assertEquals(4.3 * 2.8 * 2.625 * 1.575, CustomDefenseSystem.cultivationDefense(d), 1e-9);
    }

    @Test
    void totalDefenseAddsArmorAndSectBuffThenAppliesEffectPenalties() {
        // A real server player, because armor and effects must be on the entity.
        ServerPlayer p = player("Guarded");
        ICultivationData d = data(p);
        d.setRealm(CultivationRealm.QI_CONDENSATION);
        // Equipment is set after the data, which does not change the result; only the four armor
        // slots count.
        d.setCultivationStage(10); // 0.3 x 2.0 = 0.6
        // Armor by material in the four armor slots only: iron 0.25, diamond 0.625, leather 0.0625, netherite 0.75.
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
        p.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42462_));
        p.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42483_));
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42472_));
        // 0.25 + 0.625 + 0.0625 + 0.75 = 1.6875; the main-hand item adds nothing.
        assertEquals(1.6875, CustomDefenseSystem.customArmorDefense(p), 1e-9);
        // Cultivation 0.6 plus armor 1.6875.
        assertEquals(2.2875, CustomDefenseSystem.totalDefense(p, d), 1e-9);
        // The sect is created through the server level's sect manager, so the data must also name
        // it before the sect is found.
        Sect sect = SectManager.get(p.m_284548_()).createSect("Stone Wall", p).orElseThrow();
        d.setCurrentSect("Stone Wall");
        assertEquals(2.2875, CustomDefenseSystem.totalDefense(p, d), 1e-9); // no buff yet
        // Adding Qi and unlocking the buff adds 2.0 points, from 2.2875 to 4.2875.
        sect.addQi(7500);
        sect.unlockDefenseBuff();
        // The data's getter gives the same total as CustomDefenseSystem.
        assertEquals(4.2875, d.getTotalDefense(p), 1e-9);
        // The penalties scale the whole sum, sect bonus included.
        p.m_7292_(new MobEffectInstance(ModEffects.QI_DEVIATION.get(), 200, 0, false, true, true));
        assertEquals(4.2875 * 0.5, CustomDefenseSystem.totalDefense(p, d), 1e-9);
        p.m_7292_(new MobEffectInstance(ModEffects.DRAGON_EXHAUSTION.get(), 200, 2, false, true, true));
        // Dragon exhaustion at amplifier 2 multiplies by a further 0.7.
        assertEquals(4.2875 * 0.5 * 0.7, CustomDefenseSystem.totalDefense(p, d), 1e-9);
        // The overload without data adds no sect bonus.
        assertEquals((0.3 * 3.0 + 1.6875) * 0.35, CustomDefenseSystem.totalDefense(p, 0.3, 3.0), 1e-9);
    }

    @Test
    void sourcesThatBypassDefenseAreNotReduced() {
        ServerPlayer p = player("Shielded");
        ICultivationData d = data(p);
        // 25 points would otherwise reduce 10 damage to 7.5, so an unchanged 10 proves the bypass.
        d.setMissionDefenseBonus(12.5); // x disciplined 2.0 = 25 points
        assertEquals(10.0F, damage(p, p.m_269291_().m_269549_(), 10.0F));
        assertEquals(10.0F, damage(p, p.m_269291_().m_269548_(), 10.0F));
        assertEquals(10.0F, damage(p, p.m_269291_().m_269341_(), 10.0F));
    }

    /**
     * Posts the event through all registered handlers and returns the amount they left.
     */
    private static float damage(ServerPlayer victim, DamageSource source, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(victim, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }
}
