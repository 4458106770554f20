// Stand-in for net.minecraftforge.registries.DeferredRegister (skeleton; filled from the mod's calls).
package net.minecraftforge.registries;

public class DeferredRegister {
}
