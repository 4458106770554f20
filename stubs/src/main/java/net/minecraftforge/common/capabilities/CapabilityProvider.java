// Stand-in for net.minecraftforge.common.capabilities.CapabilityProvider: base of Entity/BlockEntity/ItemStack holding attached capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses call {@link #gatherCapabilities()} at the end of their constructor (posts
 * AttachCapabilitiesEvent&lt;B&gt; on MinecraftForge.EVENT_BUS); on save they write
 * {@link #serializeCaps()} under the "ForgeCaps" tag and on load read it back with
 * {@link #deserializeCaps(CompoundTag)}. When the object goes away, {@link #invalidateCaps()};
 * {@link #reviveCaps()} makes its capabilities answer again (PlayerEvent.Clone).
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private CapabilityDispatcher capabilities;
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    protected final void gatherCapabilities() { gatherCapabilities(null); }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities(@Nullable ICapabilityProvider parent) {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities().isEmpty() && parent == null ? null
                : new CapabilityDispatcher(event.getCapabilities(), parent);
    }

    /** The attached providers' NBT (key = attach id), or null when nothing is attached. */
    protected final @Nullable CompoundTag serializeCaps() { return capabilities == null ? null : capabilities.serializeNBT(); }

    protected final void deserializeCaps(CompoundTag tag) { if (capabilities != null) capabilities.deserializeNBT(tag); }

    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() { valid = true; }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return valid && capabilities != null ? capabilities.getCapability(cap, side) : LazyOptional.empty();
    }
}
