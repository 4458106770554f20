package com.example.xianxia_cultivation.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Attached to every player on both sides. Holds one CultivationData and saves it with the player.
 */
public class CultivationProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<ICultivationData> CULTIVATION = CapabilityManager.get(new CapabilityToken<>() {});

    private final CultivationData data = new CultivationData();
    private final LazyOptional<ICultivationData> optional = LazyOptional.of(() -> data);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The same data is exposed for every side, including null.
        return CULTIVATION.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}
