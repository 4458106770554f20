// Stand-in for com.mojang.brigadier.builder.RequiredArgumentBuilder (skeleton; filled from the mod's calls).
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder {
}
