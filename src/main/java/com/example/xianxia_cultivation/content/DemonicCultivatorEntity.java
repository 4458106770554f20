/*
 * Defines a hostile cultivator mob whose natural spawning is governed by MobSpawnsConfig switches
 * and whose targets are chosen by alignment. checkDemonicSpawnRules runs the shared
 * hasValidCultivatorSpawn check, then the dimension rules, then a village rule, then habitat
 * rules. m_8099_ puts movement goals on f_21345_ and target goals on f_21346_, and the last target
 * goal uses isHostileCultivatorTarget to pick other cultivators by SectAlignment. m_5792_ takes
 * the group cap from config.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.sect.SectAlignment;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;

public class DemonicCultivatorEntity extends WanderingCultivator {

    public DemonicCultivatorEntity(EntityType<? extends DemonicCultivatorEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Checks run in a fixed order. The shared spawn check comes first, then the Nether
     * dimension, which only DEMONIC_NETHER decides. Any dimension but the Overworld is refused.
     */
    public static boolean checkDemonicSpawnRules(EntityType<? extends DemonicCultivatorEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (!hasValidCultivatorSpawn(level, pos)) return false;
        if (level.m_6018_().m_46472_() == Level.f_46429_) return MobSpawnsConfig.DEMONIC_NETHER.get();
        if (level.m_6018_().m_46472_() != Level.f_46428_) return false;

        // The village test returns on its own, so a position inside a village never falls through
        // to the cave, mountain, swamp or plains rules.
        boolean inVillage = level.m_6018_().m_215010_().m_220491_(pos, StructureTags.f_215889_).m_73603_();
        // The toggle and the roll must both pass. For example, with a chance of 0.2, a roll of
        // 0.15 allows the spawn and 0.35 refuses it. The roll is drawn only when DEMONIC_VILLAGES
        // is true, because && short-circuits.
        if (inVillage) return MobSpawnsConfig.DEMONIC_VILLAGES.get() && random.m_188500_() < MobSpawnsConfig.DEMONIC_VILLAGE_CHANCE.get();

        // underground needs both a y below the value from m_5736_ and m_45527_ false at pos, so a
        // low position that fails the m_45527_ test still counts while a low open one does not.
        boolean underground = pos.m_123342_() < level.m_5736_() && !level.m_6018_().m_45527_(pos);
        boolean mountain = level.m_204166_(pos).m_203656_(BiomeTags.f_207606_);
        boolean swamp = level.m_204166_(pos).m_203565_(Biomes.f_48207_) || level.m_204166_(pos).m_203565_(Biomes.f_220595_);
        boolean plains = level.m_204166_(pos).m_203565_(Biomes.f_48202_) || level.m_204166_(pos).m_203565_(Biomes.f_48176_);
        // Any one enabled habitat match is enough. The plains rule also needs the level not to be
        // in daytime.
        return (MobSpawnsConfig.DEMONIC_CAVES.get() && underground)
                || (MobSpawnsConfig.DEMONIC_MOUNTAINS.get() && mountain)
                || (MobSpawnsConfig.DEMONIC_SWAMPS.get() && swamp)
                || (MobSpawnsConfig.DEMONIC_PLAINS_AT_NIGHT.get() && plains && !level.m_6018_().m_46461_());
    }

    @Override
    public int m_5792_() { return MobSpawnsConfig.DEMONIC_GROUP_MAX.get(); }

    @Override protected void m_8099_() {
        // Lower numbers win. Melee at 2 outranks strolling at 7 and looking at 8 and 9, and its
        // 1.1 speed is a touch above the 1.05 used by OrthodoxCultivatorEntity.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Retaliation comes first. Players at 2 are taken with no filter, ahead of other
        // cultivators at 3, which need isHostileCultivatorTarget and are checked at the random
        // interval of 10.
        this.f_21346_.m_25352_(1, new CultivatorHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, WanderingCultivator.class, 10, true, false, this::isHostileCultivatorTarget));
    }

    private boolean isHostileCultivatorTarget(LivingEntity target) {
        // Rules out itself as well as non-cultivators, since the class filter alone would let the
        // mob pick itself.
        if (!(target instanceof WanderingCultivator cultivator) || cultivator == this) return false;
        SectAlignment alignment = cultivator.getCultivatorAlignment();
        // ORTHODOX cultivators are always valid targets, NEUTRAL ones only while
        // DEMONIC_TARGET_NEUTRAL_CULTIVATORS is true, and any other alignment value never is.
        return alignment == SectAlignment.ORTHODOX || (alignment == SectAlignment.NEUTRAL && MobSpawnsConfig.DEMONIC_TARGET_NEUTRAL_CULTIVATORS.get());
    }
}
