// Stand-in for net.minecraft.commands.CommandSourceStack (skeleton; filled from the mod's calls).
package net.minecraft.commands;

public class CommandSourceStack {
}
