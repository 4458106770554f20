// Stand-in for net.minecraft.core.Registry: an id <-> value registry (implemented by net.minecraftforge.registries.ForgeRegistry).
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_(); // key

    int m_13562_(); // size

    T m_7745_(ResourceLocation id); // get

    ResourceLocation m_7981_(T value); // getKey

    boolean m_7804_(ResourceLocation id); // containsKey

    Set<ResourceLocation> m_6566_(); // keySet
}
