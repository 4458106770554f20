// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent {
}
