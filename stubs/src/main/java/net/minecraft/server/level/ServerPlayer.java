// Stand-in for net.minecraft.server.level.ServerPlayer: the server's player (no connection): server and level, permission, chat record, menus, respawn copy.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** Told when a menu opens for a player, with its extra data (the client side opens its screen from it). */
    public interface MenuOpenListener { void opened(ServerPlayer player, AbstractContainerMenu menu, Component title, FriendlyByteBuf extraData); }
    @Nullable public static MenuOpenListener MENU_OPEN_LISTENER;
    /** Told when the client must recreate its player (the respawn packet, after a respawn or a dimension change), before the game's event of it. */
    @Nullable public static Consumer<ServerPlayer> RESPAWN_LISTENER;

    public final MinecraftServer server;
    public final MinecraftServer f_8924_; // server
    /** Operator level (the singleplayer owner gets 4 from the launcher). */
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public ServerLevel serverLevel() { return m_284548_(); }
    @Override public MinecraftServer m_20194_() { return server; } // getServer
    @Override public int m_8088_() { return permissionLevel; } // getPermissionLevel

    /** A system message in chat, or (overlay) on the action bar. */
    public void m_240418_(Component message, boolean overlay) { m_5661_(message, overlay); } // sendSystemMessage(overlay)

    @Override public void m_6667_(DamageSource source) { // die
        boolean wasDead = dead;
        super.m_6667_(source);
        if (!wasDead && dead && server != null && server.m_6846_() != null) server.m_6846_().m_240416_(source.m_6157_(this), false);
    }

    // ---- dimensions ----
    /** Moves the player to the level at the position (another level: out of the old list, into the new, PlayerChangedDimensionEvent). */
    public void m_8999_(ServerLevel dest, double x, double y, double z, float yRot, float xRot) { // teleportTo(level)
        ServerLevel from = m_284548_();
        if (dest != from) {
            from.m_143261_(this, RemovalReason.CHANGED_DIMENSION);
            dest.m_8817_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        if (dest != from && RESPAWN_LISTENER != null) RESPAWN_LISTENER.accept(this);
        if (dest != from) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), dest.m_46472_()));
    }
    /** Changes dimension keeping the position (no portal search here). */
    public Entity m_5489_(ServerLevel dest) { m_8999_(dest, m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_()); return this; } // changeDimension

    // ---- menus ----
    public int nextContainerCounter() { containerCounter = containerCounter % 100 + 1; return containerCounter; }
    /** Forge's openScreen: the extra data is written for the client, which builds its menu from it. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) m_6915_();
        int id = nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        if (MENU_OPEN_LISTENER != null) MENU_OPEN_LISTENER.opened(this, menu, provider.m_5446_(), buf);
        return OptionalInt.of(id);
    }
    public void m_6915_() { // closeContainer
        if (containerMenu != null) containerMenu.m_6877_(this);
        containerMenu = null;
    }

    /** Respawn copy: everything when returning from the End, else the inventory and xp only if keepInventory. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) { // restoreFrom
        if (keepEverything) {
            m_150109_().m_36006_(old.m_150109_());
            m_21153_(old.m_21223_());
            foodData = old.foodData;
            experienceLevel = old.experienceLevel; totalExperience = old.totalExperience; experienceProgress = old.experienceProgress;
        }
        permissionLevel = old.permissionLevel;
        setGameModeId(old.getGameModeId());
        if (old.getPersistentData().m_128441_("PlayerPersisted")) getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
    }
}
