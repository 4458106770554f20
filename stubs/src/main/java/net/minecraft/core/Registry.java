// Stand-in for net.minecraft.core.Registry: an id <-> value registry (implemented by net.minecraftforge.registries.ForgeRegistry).
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
    int m_13562_(); // size
}
