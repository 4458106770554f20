// Stand-in for net.minecraft.client.gui.screens.ChatScreen (skeleton; filled from the mod's calls).
package net.minecraft.client.gui.screens;

public class ChatScreen {
}
