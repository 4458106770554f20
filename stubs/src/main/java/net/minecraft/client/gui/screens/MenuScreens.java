// Stand-in for net.minecraft.client.gui.screens.MenuScreens (skeleton; filled from the mod's calls).
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
