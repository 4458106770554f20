/*
 * Periodically tries to spawn one cultivator mob near each eligible player on the server. On each
 * interval tick the server handler walks every level and player, and trySpawnForPlayer builds
 * weighted candidate types from the level and the player's position. It picks one with
 * chooseEligibleChoice, samples ring positions with randomSurfacePosition, and hands the first
 * spot that passes hasValidGround and isEligible to spawn. Because isEligible and
 * isDemonicLocation share the same biome and config rules, the chosen type is vetted at the player
 * and again at each spot. MobSpawnsConfig values are read fresh on every call.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the Forge bus, so the static handler runs without any instance, which the private
 * constructor rules out.
 */
@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NaturalCultivatorSpawnHandler {
    private NaturalCultivatorSpawnHandler() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts only at the end of a tick whose server counter is a multiple of FALLBACK_INTERVAL;
        // with 400, only ticks 0, 400, 800 and so on pass.
        if (event.phase != TickEvent.Phase.END
                || event.getServer().m_129921_() % MobSpawnsConfig.FALLBACK_INTERVAL.get() != 0) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            // Levels at peaceful difficulty, or with the checked game rule off, get no spawns at
            // all.
            if (level.m_46791_() == Difficulty.PEACEFUL
                    || !level.m_46469_().m_46207_(GameRules.f_46134_)) {
                continue;
            }
            // Every player of the level gets an independent attempt, so two close players can each
            // cause a spawn in the same tick.
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_5833_()) {
                    continue;
                }
                trySpawnForPlayer(level, player);
            }
        }
    }

    /**
     * Picks one type by weight at the player's position, then tries up to 12 spots for it (on the
     * surface, or under a roof near the player's height).
     * If every try fails, this player gets nothing until the next interval.
     */
    private static void trySpawnForPlayer(ServerLevel level, ServerPlayer player) {
        // Only spawn when no cultivator is already around the player
        if (!level.m_45976_(WanderingCultivator.class,
                player.m_20191_().m_82400_(MobSpawnsConfig.SEARCH_RADIUS_MAX.get())).isEmpty()) {
            // Every SpawnChoice type extends WanderingCultivator, so this single query sees all
            // three kinds within SEARCH_RADIUS_MAX of the player's box.
            return;
        }
        var random = level.m_213780_();
        List<SpawnChoice> choices = new ArrayList<>();
        // Wandering and orthodox are offered only in the dimension compared here, and
        // WANDERING_DAY_ONLY gates both at this stage; ORTHODOX_DAY_ONLY and the orthodox biome
        // rules only apply later in isEligible.
        if (level.m_46472_() == Level.f_46428_
                && (!MobSpawnsConfig.WANDERING_DAY_ONLY.get() || level.m_46461_())) {
            choices.add(new SpawnChoice(ModEntities.WANDERING_CULTIVATOR.get(),
                    MobSpawnsConfig.WANDERING_FALLBACK_WEIGHT.get().floatValue()));
            choices.add(new SpawnChoice(ModEntities.ORTHODOX_CULTIVATOR.get(),
                    MobSpawnsConfig.ORTHODOX_FALLBACK_WEIGHT.get().floatValue()));
        }
        // Checked at the player's block; in a village-tagged structure this spends a random roll,
        // so the answer can differ from later checks.
        if (isDemonicLocation(level, player.m_20183_(), random)) {
            choices.add(new SpawnChoice(ModEntities.DEMONIC_CULTIVATOR.get(),
                    MobSpawnsConfig.DEMONIC_FALLBACK_WEIGHT.get().floatValue()));
        }
        // Empty when nothing applies, for example in a third dimension with no demonic rule
        // matching.
        if (choices.isEmpty()) {
            return;
        }

        // The type is fixed once here; all twelve position attempts below reuse it.
        SpawnChoice selected = chooseEligibleChoice(level, player, choices, random);
        if (selected == null) {
            return;
        }

        for (int attempt = 0; attempt < 12; attempt++) {
            BlockPos pos = randomSurfacePosition(level, player.m_20183_(), random);
            // Order matters: spawn runs only after both checks pass, and a false from spawn on a
            // crowded spot lets the loop try another position.
            if (pos != null && isEligible(selected, level, pos, random) && spawn(level, selected, pos, random)) {
                return;
            }
        }
    }

    /**
     * Types with zero or negative weight are dropped before summing, so a type configured to 0 is
     * never rolled. Example: weights 2, 1, 1 give total 4; a roll of 2.5 leaves 0.5 after the
     * first, then -0.5 after the second, which is picked.
     */
    private static SpawnChoice chooseEligibleChoice(ServerLevel level, ServerPlayer player,
                                                    List<SpawnChoice> choices, RandomSource random) {
        List<SpawnChoice> eligible = choices.stream()
                .filter(choice -> choice.weight > 0.0F)
                .filter(choice -> isEligible(choice, level, player.m_20183_(), random))
                .toList();
        if (eligible.isEmpty()) {
            return null;
        }
        float totalWeight = 0.0F;
        for (SpawnChoice choice : eligible) {
            totalWeight += choice.weight;
        }
        // Weighted random pick among the eligible choices
        float roll = random.m_188501_() * totalWeight;
        for (SpawnChoice choice : eligible) {
            roll -= choice.weight;
            if (roll <= 0.0F) {
                return choice;
            }
        }
        // Reached only if float rounding leaves roll just above zero after the last subtraction;
        // the last eligible choice is taken then.
        return eligible.get(eligible.size() - 1);
    }

    /**
     * Chooses a uniform angle and an integer distance between the two radius settings, ordered by
     * min and max so a swapped config still works; with 24 and 48, distance spans 24 to 48
     * inclusive.
     */
    private static BlockPos randomSurfacePosition(ServerLevel level, BlockPos origin,
                                                  RandomSource random) {
        double angle = random.m_188500_() * Math.PI * 2.0D;
        int minimumRadius = Math.min(MobSpawnsConfig.SEARCH_RADIUS_MIN.get(), MobSpawnsConfig.SEARCH_RADIUS_MAX.get());
        int maximumRadius = Math.max(MobSpawnsConfig.SEARCH_RADIUS_MIN.get(), MobSpawnsConfig.SEARCH_RADIUS_MAX.get());
        int distance = minimumRadius + random.m_188503_(maximumRadius - minimumRadius + 1);
        int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
        int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
        // Starts from the heightmap surface that ignores leaves in the target column.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // A player below the surface (under the nether's roof, in a cave) gets the first valid ground
        // found down from one above his block (he may stand in a slab), not the surface over him.
        if (origin.m_123342_() < level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin.m_123341_(), origin.m_123343_())) {
            // Capping at one above the player keeps the search from starting high in a taller
            // column; the loop stops at the level floor, which the check below then rejects.
            y = Math.min(y, origin.m_123342_() + 1);
            while (y > level.m_141937_() && !hasValidGround(level, new BlockPos(x, y, z))) {
                y--;
            }
        }
        // Rejects the floor and the top two heights so the ground, pos and the block above stay
        // within the level.
        if (y <= level.m_141937_() || y >= level.m_151558_() - 2) {
            return null;
        }
        BlockPos pos = new BlockPos(x, y, z);
        // The surface path needs its ground checked here; the cave path reaches this already
        // checked unless it hit the floor.
        return hasValidGround(level, pos) ? pos : null;
    }

    /**
     * A spot needs ground whose upward face passes the state check, plus pos and the block above
     * both passing m_60795_, giving a two-block column.
     */
    private static boolean hasValidGround(ServerLevel level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60783_(level, pos.m_7495_(), Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    /**
     * Dispatches on type: wandering depends only on dimension and day setting, orthodox adds biome
     * groups, and any other type, here only the demonic one, falls to isDemonicLocation.
     */
    private static boolean isEligible(SpawnChoice choice, ServerLevel level, BlockPos pos,
                                      RandomSource random) {
        if (choice.type == ModEntities.WANDERING_CULTIVATOR.get()) {
            return level.m_46472_() == Level.f_46428_
                    && (!MobSpawnsConfig.WANDERING_DAY_ONLY.get() || level.m_46461_());
        }
        if (choice.type == ModEntities.ORTHODOX_CULTIVATOR.get()) {
            // Orthodox needs at least one enabled group to match: the mountain tag, or either of
            // two listed biome keys.
            return level.m_46472_() == Level.f_46428_
                    && (!MobSpawnsConfig.ORTHODOX_DAY_ONLY.get() || level.m_46461_())
                    && ((MobSpawnsConfig.ORTHODOX_MOUNTAINS.get()
                    && level.m_204166_(pos).m_203656_(BiomeTags.f_207606_))
                    || (MobSpawnsConfig.ORTHODOX_PLAINS.get()
                    && (level.m_204166_(pos).m_203565_(Biomes.f_48202_)
                    || level.m_204166_(pos).m_203565_(Biomes.f_48176_))));
        }
        return isDemonicLocation(level, pos, random);
    }

    private static boolean isDemonicLocation(ServerLevel level, BlockPos pos,
                                             RandomSource random) {
        // In this dimension the flag alone decides, whatever the position.
        if (level.m_46472_() == Level.f_46429_) {
            return MobSpawnsConfig.DEMONIC_NETHER.get();
        }
        if (level.m_46472_() != Level.f_46428_) {
            return false;
        }
        // Inside a village-tagged structure the biome rules are skipped; with DEMONIC_VILLAGES on
        // and DEMONIC_VILLAGE_CHANCE 0.25, about one call in four passes.
        if (level.m_215010_().m_220491_(pos, StructureTags.f_215889_).m_73603_()) {
            return MobSpawnsConfig.DEMONIC_VILLAGES.get()
                    && random.m_188500_() < MobSpawnsConfig.DEMONIC_VILLAGE_CHANCE.get();
        }
        boolean mountain = level.m_204166_(pos).m_203656_(BiomeTags.f_207606_);
        boolean swamp = level.m_204166_(pos).m_203565_(Biomes.f_48207_) || level.m_204166_(pos).m_203565_(Biomes.f_220595_);
        boolean plainsAtNight = (level.m_204166_(pos).m_203565_(Biomes.f_48202_) || level.m_204166_(pos).m_203565_(Biomes.f_48176_))
                && !level.m_46461_();
        // The cave test uses height and the sky check only, so it can match under any biome.
        boolean cave = pos.m_123342_() < level.m_5736_() && !level.m_45527_(pos);
        // Any single enabled condition is enough.
        return (MobSpawnsConfig.DEMONIC_MOUNTAINS.get() && mountain)
                || (MobSpawnsConfig.DEMONIC_SWAMPS.get() && swamp)
                || (MobSpawnsConfig.DEMONIC_PLAINS_AT_NIGHT.get() && plainsAtNight)
                || (MobSpawnsConfig.DEMONIC_CAVES.get() && cave);
    }

    /**
     * Creates the mob, centres it on the block with a random yaw, runs finalization as a natural
     * spawn with the local difficulty, then counts cultivators within SEARCH_RADIUS_MIN of its box
     * before adding it to the level.
     */
    private static boolean spawn(ServerLevel level, SpawnChoice choice, BlockPos pos,
                                 RandomSource random) {
        Mob mob = choice.type.m_20615_(level);
        // A null mob counts as a failed attempt, and the caller moves on to the next position.
        if (mob == null) {
            return false;
        }
        mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                random.m_188501_() * 360.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, null, null);
        // Refuse the spawn when the spot is already crowded with cultivators
        if (level.m_45976_(WanderingCultivator.class,
                mob.m_20191_().m_82400_(MobSpawnsConfig.SEARCH_RADIUS_MIN.get())).size()
                >= MobSpawnsConfig.MAX_NEARBY_CULTIVATORS.get()) {
            // The new mob is not yet in the level and is not counted; with MAX_NEARBY_CULTIVATORS
            // 3, three existing cultivators there reject it.
            return false;
        }
        return level.m_7967_(mob);
    }

    /**
     * The type bound keeps every candidate a WanderingCultivator subtype, which the
     * nearby-cultivator queries rely on.
     */
    private record SpawnChoice(EntityType<? extends WanderingCultivator> type, float weight) {
    }
}
