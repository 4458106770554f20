// Stand-in for net.minecraft.core.Registry: an id <-> value registry (implemented by net.minecraftforge.registries.ForgeRegistry).
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_(); // key

    int m_13562_(); // size

    T m_7745_(ResourceLocation id); // get

    ResourceLocation m_7981_(T value); // getKey

    boolean m_7804_(ResourceLocation id); // containsKey

    Set<ResourceLocation> m_6566_(); // keySet

    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) { // register
        ((ForgeRegistry<V>) registry).register(id, value);
        return value;
    }

    static <V, T extends V> T m_122961_(Registry<V> registry, String id, T value) { // register
        return m_122965_(registry, new ResourceLocation(id), value);
    }
}
