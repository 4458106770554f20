/*
 * Runs breakthrough tribulations: a lightning ordeal on the server that a player must survive to
 * reach Core Formation or a higher realm. start records a per-player state in a shared map, sets
 * the weather, and announces the event; the end phase of each player tick advances that state,
 * calls down scheduled strikes, and completes the breakthrough once time and strikes are both used
 * up. Dying while the state exists removes it and fails the breakthrough instead. Each strike
 * picks a target, spawns a bolt, clears blocks around the impact, and deals damage scaled to each
 * victim's max health.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TribulationManager {
    /**
     * Keyed by player UUID; presence of an entry is what makes a player count as being in
     * tribulation.
     */
    private static final Map<UUID, TribulationState> ACTIVE = new ConcurrentHashMap<>();

    private TribulationManager() {
    }

    public static boolean isInTribulation(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    public static void start(ServerPlayer player, CultivationRealm targetRealm) {
        // Realms below Core Formation skip the ordeal and break through at once, with no state
        // recorded.
        if (targetRealm.getCommandId() < CultivationRealm.CORE_FORMATION.getCommandId()) {
            CommonForgeEvents.completeTribulationBreakthrough(player, targetRealm);
            return;
        }

        ServerLevel level = player.m_284548_();
        // The first strike is scheduled at tick 40, giving a short lead-in before lightning
        // begins.
        ACTIVE.put(player.m_20148_(), new TribulationState(targetRealm, 0, 0,
                strikeCount(targetRealm), 40));

        // The weather call lasts 80 ticks longer than the tribulation, so it covers the whole
        // ordeal.
        level.m_8606_(0, ProgressionConfig.TRIBULATION_DURATION.get() + 80, true, true);
        player.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(
                        "message.xianxia_cultivation.tribulation_started",
                        player.m_5446_()
                ),
                false
        );
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 5.0F, 0.65F);
        ModNetworkSafe.sync(player);
    }

    @SubscribeEvent
    public static void tickTribulations(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        TribulationState state = ACTIVE.get(player.m_20148_());
        if (state == null) {
            return;
        }

        // While the player is dead or dying, the timer does not advance, so no strikes land and
        // completion cannot fire.
        if (player.m_21224_()) {
            return;
        }

        state.elapsedTicks++;
        // At most one strike lands per tick, and never more than strikeCount in total.
        if (state.elapsedTicks >= state.nextStrikeTick && state.strikesDone < state.strikeCount) {
            strike(player);
            state.strikesDone++;
            // Strikes are spaced by duration divided by count, but never closer than 35 ticks;
            // with a 400-tick duration and 5 strikes they land at ticks 40, 120, 200, 280 and 360,
            // while with 20 strikes the 35-tick floor pushes the last one to tick 705, and
            // completion waits for it.
            state.nextStrikeTick += Math.max(35, ProgressionConfig.TRIBULATION_DURATION.get() / Math.max(1, state.strikeCount));
        }

        if (state.elapsedTicks >= ProgressionConfig.TRIBULATION_DURATION.get()
                && state.strikesDone >= state.strikeCount) {
            // Removed before completing so isInTribulation is already false inside the callback.
            // A strike this tick that killed the player has already removed it in failOnDeath.
            if (ACTIVE.remove(player.m_20148_()) != null) {
                CommonForgeEvents.completeTribulationBreakthrough(player, state.targetRealm);
            }
        }
    }

    @SubscribeEvent
    public static void failOnDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Removing before failing means a second death event for the same player cannot fail the
        // breakthrough twice.
        TribulationState state = ACTIVE.remove(player.m_20148_());
        if (state != null) {
            CommonForgeEvents.failBreakthrough(player, true);
        }
    }

    private static void strike(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        StrikeTarget target = chooseStrikeTarget(player);
        Vec3 impact = target.position();

        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(impact.f_82479_, impact.f_82480_, impact.f_82481_);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }

        BlockPos impactPos = BlockPos.m_274446_(impact);
        level.m_5594_(null, impactPos, SoundEvents.f_12089_, SoundSource.WEATHER, 3.0F, 0.75F);
        // Blocks are cleared before damage is applied.
        destroyImpactCube(level, impactPos);
        damageEntitiesAtImpact(level, target);
    }

    private static StrikeTarget chooseStrikeTarget(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Each of the three strike modes is equally likely.
        return switch (player.m_217043_().m_188503_(3)) {
            case 0 -> new StrikeTarget(player.m_20182_(), player);
            case 1 -> {
                // The box is inflated by the radius and then filtered by squared distance, so only
                // entities within a sphere of that radius are chosen.
                List<LivingEntity> candidates = level.m_6443_(
                        LivingEntity.class,
                        player.m_20191_().m_82400_(ProgressionConfig.TRIBULATION_RADIUS.get()),
                        entity -> entity.m_6084_()
                                && entity != player
                                && entity.m_20280_(player) <= Math.pow(ProgressionConfig.TRIBULATION_RADIUS.get(), 2.0)
                );
                // With no other living entity nearby, this mode strikes the player.
                LivingEntity chosen = candidates.isEmpty()
                        ? player
                        : candidates.get(player.m_217043_().m_188503_(candidates.size()));
                yield new StrikeTarget(chosen.m_20182_(), chosen);
            }
            default -> {
                double angle = player.m_217043_().m_188500_() * Math.PI * 2.0;
                // Taking the square root of the random value spreads points evenly over the disc's
                // area instead of bunching them at the center.
                double radius = Math.sqrt(player.m_217043_().m_188500_()) * ProgressionConfig.TRIBULATION_RADIUS.get();
                int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * radius);
                int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * radius);
                // Ground strikes land on the heightmap surface at the block center, and no entity
                // is preferred.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                yield new StrikeTarget(new Vec3(x + 0.5, y, z + 0.5), null);
            }
        };
    }

    private static void destroyImpactCube(ServerLevel level, BlockPos center) {
        int radius = ProgressionConfig.TRIBULATION_DESTRUCTION_RADIUS.get();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    if (!level.m_8055_(pos).m_60795_() && !level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static void damageEntitiesAtImpact(ServerLevel level, StrikeTarget target) {
        // The copy is mutable so the preferred target can be appended.
        List<LivingEntity> victims = new ArrayList<>(level.m_6443_(
                LivingEntity.class,
                AABB.m_165882_(target.position(), 5.0, 5.0, 5.0),
                LivingEntity::m_6084_
        ));
        // The preferred target is always damaged, even if it stands outside the 5-block box
        // centered on the impact.
        if (target.preferredTarget() != null && !victims.contains(target.preferredTarget())) {
            victims.add(target.preferredTarget());
        }

        for (LivingEntity victim : victims) {
            float minimum = ProgressionConfig.TRIBULATION_MIN_HEALTH_DAMAGE.get().floatValue();
            float maximum = ProgressionConfig.TRIBULATION_MAX_HEALTH_DAMAGE.get().floatValue();
            // The ratio is drawn between the two configured bounds in either order; with bounds
            // 0.1 and 0.3 and 20 max health, each victim takes between 2 and 6 damage.
            float healthRatio = Math.min(minimum, maximum)
                    + level.m_213780_().m_188501_() * Math.abs(maximum - minimum);
            victim.m_6469_(level.m_269111_().m_269548_(), victim.m_21233_() * healthRatio);
        }
    }

    private static int strikeCount(CultivationRealm targetRealm) {
        return switch (targetRealm) {
            case CORE_FORMATION -> ProgressionConfig.CORE_TRIBULATION_STRIKES.get();
            case NASCENT_SOUL -> ProgressionConfig.NASCENT_TRIBULATION_STRIKES.get();
            case SOUL_FORMATION -> ProgressionConfig.SOUL_TRIBULATION_STRIKES.get();
            // Any other realm gets a fixed 4 strikes.
            default -> 4;
        };
    }

    /**
     * The impact point, plus the entity aimed at if any; preferredTarget is null for ground
     * strikes.
     */
    private record StrikeTarget(Vec3 position, LivingEntity preferredTarget) {
    }

    /**
     * Mutable progress for one player's tribulation; elapsedTicks only advances while the player
     * is alive, and nextStrikeTick is the elapsed tick at which the next strike is due.
     */
    private static final class TribulationState {
        private final CultivationRealm targetRealm;
        private final int strikeCount;
        private int elapsedTicks;
        private int strikesDone;
        private int nextStrikeTick;

        private TribulationState(CultivationRealm targetRealm, int elapsedTicks, int strikesDone,
                                 int strikeCount, int nextStrikeTick) {
            this.targetRealm = targetRealm;
            this.elapsedTicks = elapsedTicks;
            this.strikesDone = strikesDone;
            this.strikeCount = strikeCount;
            this.nextStrikeTick = nextStrikeTick;
        }
    }

    private static final class ModNetworkSafe {
        /**
         * Syncs only when the player has the cultivation capability.
         */
        private static void sync(ServerPlayer player) {
            player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> ModNetwork.syncToTrackingAndSelf(player));
        }
    }
}
