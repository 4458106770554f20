// Stand-in for net.minecraftforge.eventbus.api.Event (skeleton; filled from the mod's calls).
package net.minecraftforge.eventbus.api;

public class Event {
}
