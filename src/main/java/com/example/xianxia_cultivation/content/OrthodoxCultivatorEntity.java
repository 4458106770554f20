/*
 * Defines a cultivator mob that spawns where MobSpawnsConfig and the biome allow, and that fights
 * demonic cultivators and players KarmaSystem marks as hostile. checkOrthodoxSpawnRules joins
 * three conditions with &&. m_8099_ puts movement goals on f_21345_ and target goals on f_21346_,
 * and m_5792_ reads the group cap from config.
 */
package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.common.KarmaSystem;
import com.example.xianxia_cultivation.config.MobSpawnsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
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

public class OrthodoxCultivatorEntity extends WanderingCultivator {

    public OrthodoxCultivatorEntity(EntityType<? extends OrthodoxCultivatorEntity> type, Level level) {
        super(type, level);
    }

    public static boolean checkOrthodoxSpawnRules(EntityType<? extends OrthodoxCultivatorEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // All three conditions must hold: the shared hasValidCultivatorSpawn check, the day rule
        // (skipped when ORTHODOX_DAY_ONLY is false) and at least one enabled habitat. For example,
        // with the day-only rule on, a plains position at night is refused even when
        // ORTHODOX_PLAINS is true. No dimension is checked here, so the biome tests alone decide.
        return hasValidCultivatorSpawn(level, pos)
                && (!MobSpawnsConfig.ORTHODOX_DAY_ONLY.get() || level.m_6018_().m_46461_())
                && ((MobSpawnsConfig.ORTHODOX_MOUNTAINS.get() && level.m_204166_(pos).m_203656_(BiomeTags.f_207606_))
                || (MobSpawnsConfig.ORTHODOX_PLAINS.get() && (level.m_204166_(pos).m_203565_(Biomes.f_48202_) || level.m_204166_(pos).m_203565_(Biomes.f_48176_))));
    }

    @Override
    public int m_5792_() { return MobSpawnsConfig.ORTHODOX_GROUP_MAX.get(); }

    @Override protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Melee and stroll speeds are lower than DemonicCultivatorEntity's (1.05 and 0.85 against
        // 1.1 and 0.9), and the player look range is 8 instead of 10.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05D, true));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new CultivatorHurtByTargetGoal(this));
        // Demonic cultivators are targeted by class alone, ahead of players. A player who fails
        // KarmaSystem.isHostileToOrthodox becomes a target only through the retaliation goal at 1.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, DemonicCultivatorEntity.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> target instanceof Player player && KarmaSystem.isHostileToOrthodox(player)));
    }
}
