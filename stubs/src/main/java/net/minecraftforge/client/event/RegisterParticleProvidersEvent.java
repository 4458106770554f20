// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent (skeleton; filled from the mod's calls).
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent {
}
