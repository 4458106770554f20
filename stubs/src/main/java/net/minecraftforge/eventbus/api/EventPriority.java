// Stand-in for net.minecraftforge.eventbus.api.EventPriority (skeleton; filled from the mod's calls).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
}
