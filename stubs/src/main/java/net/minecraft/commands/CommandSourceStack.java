// Stand-in for net.minecraft.commands.CommandSourceStack: who runs a command (entity, permission) and where answers go.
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
    private final CommandSource source;
    private final int permissionLevel;
    private final Entity entity;

    /**
     * Level, names and server are dropped here, unlike Minecraft, which keeps them.
     */
    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName, Component displayName,
            MinecraftServer server, Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored here: nothing is echoed to operators or the log, unlike Minecraft.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        if (source.m_6999_()) source.m_213846_(message.get());
    }

    public void m_81352_(Component message) { // sendFailure: shown in red
        if (source.m_7028_()) source.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }
}
