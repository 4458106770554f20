// Stand-in for net.minecraft.server.level.ServerLevel: a dimension on the integrated server (its players, saved data, particles and sounds sent to clients).
package net.minecraft.server.level;

import java.io.File;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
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

    /** Told for each player that a particles or sound packet goes to: the player's client level (where it has one here) shows or plays it. */
    @Nullable public static BiConsumer<ServerPlayer, Consumer<Level>> CLIENT_PACKET_LISTENER;

    private static void toClient(ServerPlayer player, Consumer<Level> packet) { if (CLIENT_PACKET_LISTENER != null) CLIENT_PACKET_LISTENER.accept(player, packet); }

    /** sendParticles: count particles to each player within 32 blocks, whose client spreads them (Gaussian offsets by dx, dy, dz and speeds by speed) and makes them; returns how many players that is. */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleCount += count;
        int n = 0;
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) {
            n++;
            toClient(p, client -> {
                RandomSource r = client.f_46441_;
                if (count == 0) client.m_7106_(options, x, y, z, speed * dx, speed * dy, speed * dz);
                for (int i = 0; i < count; i++) client.m_7106_(options, x + r.nextGaussian() * dx, y + r.nextGaussian() * dy, z + r.nextGaussian() * dz,
                        r.nextGaussian() * speed, r.nextGaussian() * speed, r.nextGaussian() * speed);
            });
        }
        return n;
    }

    /** playSound: every player but except within the sound's range (16 blocks, 16 times a volume above 1) hears it on its client. */
    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.m_5594_(except, pos, sound, source, volume, pitch);
        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.5, z = pos.m_123343_() + 0.5, range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer p : m_6907_()) if (p != except && p.m_20275_(x, y, z) < range * range) toClient(p, client -> client.m_7785_(x, y, z, sound, source, volume, pitch, false));
    }

    /** save: the dimension's saved data, then its placed blocks with their block entities. */
    public void save() {
        dataStorage.m_78151_();
        try { blocksFile.getParentFile().mkdirs(); saveBlocks(blocksFile); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }
}
