/*
 * Logs a spawn diagnostic at warn level once the server has started. It first counts how many
 * registered biomes list each of the three cultivator entity types in their MONSTER spawns. It
 * then runs each type's spawn-rule check on surface positions in a grid around the level's
 * m_220360_ position and logs how many pass. The second log line also reports m_46461_, m_46791_
 * and a game-rule flag.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.registry.ModEntities;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpawnRuntimeAudit {
    private static final Logger LOGGER = LogUtils.getLogger();

    private SpawnRuntimeAudit() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Biomes are read from the server's registry access, so data-driven biome changes are
        // included.
        Registry<Biome> biomes = event.getServer().m_206579_().m_175515_(Registries.f_256952_);
        int wandering = 0;
        int orthodox = 0;
        int demonic = 0;
        for (Biome biome : biomes) {
            // Only the MONSTER category is checked, so a cultivator listed under any other
            // category counts as zero here.
            List<MobSpawnSettings.SpawnerData> spawns = biome.m_47518_().m_151798_(MobCategory.MONSTER).m_146338_();
            // Each biome adds at most one per type, however many spawn entries it has for it.
            wandering += contains(spawns, ModEntities.WANDERING_CULTIVATOR.get()) ? 1 : 0;
            orthodox += contains(spawns, ModEntities.ORTHODOX_CULTIVATOR.get()) ? 1 : 0;
            demonic += contains(spawns, ModEntities.DEMONIC_CULTIVATOR.get()) ? 1 : 0;
        }
        LOGGER.warn("[SPAWN AUDIT] biomes={} wandering={} orthodox={} demonic={}", biomes.m_13562_(), wandering, orthodox, demonic);

        ServerLevel level = event.getServer().m_129783_();
        BlockPos center = level.m_220360_();
        int wanderingPositions = 0;
        int orthodoxPositions = 0;
        int demonicPositions = 0;
        // Sample surface positions on a 4-block grid around world spawn.
        for (int x = center.m_123341_() - 64; x <= center.m_123341_() + 64; x += 4) {
            for (int z = center.m_123343_() - 64; z <= center.m_123343_() + 64; z += 4) {
                // The y value comes from the MOTION_BLOCKING_NO_LEAVES heightmap at each column.
                BlockPos pos = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
                // The checks run independently with MobSpawnType.NATURAL and the level's m_213780_
                // random, so one position can count for all three types.
                wanderingPositions += WanderingCultivator.checkWanderingSpawnRules(ModEntities.WANDERING_CULTIVATOR.get(), level, MobSpawnType.NATURAL, pos, level.m_213780_()) ? 1 : 0;
                orthodoxPositions += OrthodoxCultivatorEntity.checkOrthodoxSpawnRules(ModEntities.ORTHODOX_CULTIVATOR.get(), level, MobSpawnType.NATURAL, pos, level.m_213780_()) ? 1 : 0;
                demonicPositions += DemonicCultivatorEntity.checkDemonicSpawnRules(ModEntities.DEMONIC_CULTIVATOR.get(), level, MobSpawnType.NATURAL, pos, level.m_213780_()) ? 1 : 0;
            }
        }
        LOGGER.warn("[SPAWN AUDIT] day={} difficulty={} doMobSpawning={} valid surface positions: wandering={} orthodox={} demonic={}",
                level.m_46461_(), level.m_46791_(), level.m_46469_().m_46207_(GameRules.f_46134_),
                wanderingPositions, orthodoxPositions, demonicPositions);
    }

    private static boolean contains(List<MobSpawnSettings.SpawnerData> spawns, EntityType<?> type) {
        // Entity types are compared by identity on f_48404_.
        return spawns.stream().anyMatch(spawn -> spawn.f_48404_ == type);
    }
}
