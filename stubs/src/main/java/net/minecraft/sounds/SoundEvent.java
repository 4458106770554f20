// Stand-in for net.minecraft.sounds.SoundEvent: a named sound (no audio is played here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public ResourceLocation m_11660_() { return location; } // getLocation
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); } // createVariableRangeEvent
    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
