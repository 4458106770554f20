// Stand-in for net.minecraft.commands.CommandSourceStack: who runs a command (entity, level, server, permission) and where answers go.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName, Component displayName,
            MinecraftServer server, Entity entity) {
        this(source, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName, Component displayName,
            MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack m_81325_(int level) { // withPermission
        return new CommandSourceStack(source, this.level, level, textName, displayName, server, entity, silent);
    }

    public CommandSourceStack m_81324_() { // withSuppressedOutput
        return new CommandSourceStack(source, level, permissionLevel, textName, displayName, server, entity, true);
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        if (!silent && source.m_6999_()) source.m_213846_(message.get());
    }

    public void m_81352_(Component message) { // sendFailure: shown in red
        if (!silent && source.m_7028_()) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    public Entity m_81373_() { // getEntity
        return entity;
    }

    public Entity m_81374_() throws CommandSyntaxException { // getEntityOrException
        if (entity == null) throw ERROR_NOT_ENTITY.create();
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    public ServerPlayer m_230896_() { // getPlayer
        return entity instanceof ServerPlayer player ? player : null;
    }

    public MinecraftServer m_81377_() { // getServer
        return server;
    }

    public ServerLevel m_81372_() { // getLevel
        return level;
    }

    public String m_81357_() { // getTextName
        return textName;
    }

    public Component m_81358_() { // getDisplayName
        return displayName;
    }
}
