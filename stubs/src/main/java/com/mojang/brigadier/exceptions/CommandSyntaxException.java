// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (skeleton; filled from the mod's calls).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}
