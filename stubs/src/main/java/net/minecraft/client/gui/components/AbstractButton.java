// Stand-in for net.minecraft.client.gui.components.AbstractButton (skeleton; filled from the mod's calls).
package net.minecraft.client.gui.components;

public class AbstractButton {
}
