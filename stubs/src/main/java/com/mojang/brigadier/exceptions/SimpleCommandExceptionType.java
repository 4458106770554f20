// Stand-in for com.mojang.brigadier.exceptions.SimpleCommandExceptionType (skeleton; filled from the mod's calls).
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
}
