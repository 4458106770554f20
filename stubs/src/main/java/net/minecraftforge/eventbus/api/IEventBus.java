// Stand-in for net.minecraftforge.eventbus.api.IEventBus (skeleton; filled from the mod's calls).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
