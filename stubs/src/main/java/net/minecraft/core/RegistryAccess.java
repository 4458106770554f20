// Stand-in for net.minecraft.core.RegistryAccess: the server's registries by key (the Forge registries of the stand-in).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public interface RegistryAccess {
    /** registryOrThrow: the registry of that key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) ForgeRegistry.of((ResourceKey) key); }

    RegistryAccess EMPTY = new RegistryAccess() {};
}
