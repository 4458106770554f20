// Stand-in for net.minecraft.network.chat.Component (skeleton; filled from the mod's calls).
package net.minecraft.network.chat;

public interface Component {
}
