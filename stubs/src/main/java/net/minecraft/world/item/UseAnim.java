// Stand-in for net.minecraft.world.item.UseAnim: the animation of an item in use.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT }
