// Stand-in for net.minecraft.server.level.ServerLevel: a dimension on the integrated server (its players, saved data, particles sent to clients).
package net.minecraft.server.level;

import java.io.File;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final File blocksFile;

    /** folder: the dimension's save folder (world/ for the overworld, world/DIM-1, world/DIM1). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File folder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(folder, "data"));
        this.blocksFile = new File(folder, "blocks.dat");
        try { loadBlocks(blocksFile); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    @Override public Difficulty m_46791_() { return server.getDifficulty(); }

    @Override public List<ServerPlayer> m_6907_() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p); return out; }
    @Override public List<ServerPlayer> players() { return m_6907_(); }
    /** getSharedSpawnPos: the world spawn, on the ground at 0, 0. */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0); }

    /** addNewPlayer / addDuringTeleport / addRespawnedPlayer: the player joins this level (EntityJoinLevelEvent). */
    public void m_8834_(ServerPlayer player) { player.m_284127_(this); m_7967_(player); } // addNewPlayer
    public void m_8845_(ServerPlayer player) { m_8834_(player); } // addRespawnedPlayer
    public void m_8817_(Entity e) { e.m_284127_(this); m_7967_(e); } // addDuringTeleport
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) { removeEntity(player); } // removePlayerImmediately

    /** sendParticles: would send count particles to the players in range; returns how many players that is (nothing is shown). */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleCount += count;
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) n++;
        return n;
    }

    /** save: the dimension's saved data, then its placed blocks with their block entities. */
    public void save() {
        dataStorage.m_78151_();
        try { blocksFile.getParentFile().mkdirs(); saveBlocks(blocksFile); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }
}
