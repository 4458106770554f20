// Stand-in for net.minecraft.server.players.PlayerList: the online players: log in/out (saved player data, Forge login/logout events), look-ups, broadcast, operators, respawn.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.io.IOException;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final File playerDataDir;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server, File playerDataDir) { this.server = server; this.playerDataDir = playerDataDir; }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer m_11255_(String name) { for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p; return null; } // getPlayerByName
    public ServerPlayer getPlayerByName(String name) { return m_11255_(name); }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; } // getPlayer
    public ServerPlayer getPlayer(UUID id) { return m_11259_(id); }

    /** broadcastSystemMessage: the message to every player (chat, or action bar when overlay) and to the console. */
    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.m_240418_(message, overlay);
    }
    public void broadcastSystemMessage(Component message, boolean overlay) { m_240416_(message, overlay); }

    public void m_5749_(GameProfile profile) { ops.add(profile.getId()); ServerPlayer p = m_11259_(profile.getId()); if (p != null) p.permissionLevel = 4; } // op

    /** placeNewPlayer: loads the player's saved data (or puts a new one at the world spawn), joins its level, fires PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        ServerLevel level = server.m_129783_();
        if (m_11224_(player) == null) {
            BlockPos spawn = level.m_220360_();
            player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        } else if (player.m_9236_() instanceof ServerLevel l) level = l;
        if (ops.contains(player.m_20148_())) player.permissionLevel = 4;
        players.add(player);
        level.m_8834_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** remove: fires PlayerLoggedOutEvent, saves the player, takes it out of its level. */
    public void m_11286_(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        m_6765_(player);
        player.m_6915_();
        if (player.m_9236_() instanceof ServerLevel l) l.m_143261_(player, null);
        players.remove(player);
    }
    public void remove(ServerPlayer player) { m_11286_(player); }

    /** load: reads playerdata/<uuid>.dat into the player (null when the player is new). */
    public CompoundTag m_11224_(ServerPlayer player) {
        File f = new File(playerDataDir, player.m_20148_() + ".dat");
        if (!f.exists()) return null;
        try {
            CompoundTag tag = NbtIo.readCompressed(f);
            player.m_20258_(tag);
            return tag;
        } catch (IOException e) {
            throw new RuntimeException("Could not load player data " + f, e);
        }
    }
    /** save: writes the player to playerdata/<uuid>.dat. */
    protected void m_6765_(ServerPlayer player) {
        File f = new File(playerDataDir, player.m_20148_() + ".dat");
        try {
            playerDataDir.mkdirs();
            NbtIo.writeCompressed(player.m_20240_(new CompoundTag()), f);
        } catch (IOException e) {
            throw new RuntimeException("Could not save player data " + f, e);
        }
    }
    public void m_11302_() { for (ServerPlayer p : players) m_6765_(p); } // saveAll

    /** respawn: a new player object for the same profile at the world spawn, filled from the old one (Clone event); the client recreates its player (RESPAWN_LISTENER), then PlayerRespawnEvent. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        if (old.m_9236_() instanceof ServerLevel l) l.m_143261_(old, null);
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.m_20234_(old.m_19879_());
        player.m_9015_(old, keepEverything);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        BlockPos spawn = level.m_220360_();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_8845_(player);
        players.add(player);
        if (ServerPlayer.RESPAWN_LISTENER != null) ServerPlayer.RESPAWN_LISTENER.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
