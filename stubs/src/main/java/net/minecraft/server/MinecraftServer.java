// Stand-in for net.minecraft.server.MinecraftServer: the integrated server: three levels, the player list, commands, the tick with its Forge tick events, saving under the world folder.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer implements CommandSource {
    private final File worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final RegistryAccess registryAccess = RegistryAccess.EMPTY;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;
    /** What the server console was told (command feedback sent to the server itself). */
    public final java.util.List<Component> consoleLog = new ArrayList<>();

    /** Makes the overworld, the nether and the end (their saved data loads when first asked for). */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir.toFile();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, this.worldDir));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, new File(this.worldDir, "DIM-1")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, new File(this.worldDir, "DIM1")));
        this.playerList = new PlayerList(this, new File(this.worldDir, "playerdata"));
    }

    public File getWorldPath() { return worldDir; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public ServerLevel overworld() { return m_129783_(); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public Iterable<ServerLevel> getAllLevels() { return m_129785_(); }
    public Collection<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public PlayerList getPlayerList() { return playerList; }
    public int m_129921_() { return tickCount; } // getTickCount
    public Commands getCommands() { return commands; }
    public RegistryAccess m_206579_() { return registryAccess; } // registryAccess
    public Difficulty getDifficulty() { return difficulty; }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    @Override public void m_213846_(Component message) { consoleLog.add(message); }

    /** One server tick: ServerTickEvent START, each level (LevelTickEvent around it), each player (PlayerTickEvent around it, then its open menu is synced), ServerTickEvent END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, () -> true));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, () -> true));
        }
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            if (player.containerMenu != null) player.containerMenu.m_38946_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    /** saveEverything: players, then each level's saved data. */
    public boolean saveEverything() {
        playerList.m_11302_();
        levels.values().forEach(ServerLevel::save);
        return true;
    }
}
