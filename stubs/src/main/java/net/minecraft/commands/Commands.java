// Stand-in for net.minecraft.commands.Commands (skeleton; filled from the mod's calls).
package net.minecraft.commands;

public class Commands {
}
