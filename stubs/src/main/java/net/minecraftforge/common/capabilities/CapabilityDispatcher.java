// Stand-in for net.minecraftforge.common.capabilities.CapabilityDispatcher: the providers attached to one object, asked in order.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CapabilityDispatcher implements ICapabilitySerializable<CompoundTag> {
    private final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();

    /**
     * This constructor takes no invalidation listeners, unlike Forge's, which also receives the
     * listeners gathered by AttachCapabilitiesEvent.
     */
    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list, @Nullable ICapabilityProvider parent) {
        if (parent != null) providers.put(new ResourceLocation("forge", "parent"), parent);
        providers.putAll(list);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> ret = p.getCapability(cap, side);
            if (ret == null) throw new IllegalStateException("Provider " + p.getClass() + " returned null from getCapability");
            if (ret.isPresent()) return ret;
        }
        return LazyOptional.empty();
    }

    /** Each serializable provider under its attach key. */
    @Override
    @SuppressWarnings("unchecked")
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        providers.forEach((key, p) -> {
            if (p instanceof INBTSerializable<?> s) nbt.m_128365_(key.toString(), ((INBTSerializable<Tag>) s).serializeNBT());
        });
        return nbt;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deserializeNBT(CompoundTag nbt) {
        providers.forEach((key, p) -> {
            if (p instanceof INBTSerializable<?> s && nbt.m_128441_(key.toString()))
                ((INBTSerializable<Tag>) s).deserializeNBT(nbt.m_128423_(key.toString()));
        });
    }
}
