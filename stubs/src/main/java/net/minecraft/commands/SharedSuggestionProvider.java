// Stand-in for net.minecraft.commands.SharedSuggestionProvider (skeleton; filled from the mod's calls).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
