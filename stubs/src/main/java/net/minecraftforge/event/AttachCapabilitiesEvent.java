// Stand-in for net.minecraftforge.event.AttachCapabilitiesEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.event;

public class AttachCapabilitiesEvent {
}
