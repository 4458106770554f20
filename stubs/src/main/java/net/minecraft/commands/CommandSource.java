// Stand-in for net.minecraft.commands.CommandSource: where a command's answers go (a player's chat, the console).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    void m_213846_(Component message); // sendSystemMessage

    default boolean m_6999_() { return true; } // acceptsSuccess
    default boolean m_7028_() { return true; } // acceptsFailure
}
