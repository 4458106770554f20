// Stand-in for net.minecraft.world.effect.MobEffectInstance: an active effect that ticks down, expires and merges as vanilla does.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** Vanilla merge: a stronger amplifier replaces, an equal one extends a shorter duration. */
    public boolean m_19558_(MobEffectInstance other) { // update
        boolean changed = false;
        // A stronger effect overwrites this one outright; Minecraft keeps a weaker, longer effect
        // as a hidden one that returns when the stronger expires.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier; duration = other.duration; changed = true;
        } else if (other.amplifier == amplifier && isShorterDurationThan(other)) {
            duration = other.duration; changed = true;
        }
        if (!other.ambient && ambient || changed) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267577_() && (duration < other.duration || other.m_267577_());
    }

    /** One tick: applies the effect on its interval and counts down; false once expired. */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) { // tick
        // onChange is never run here; Minecraft runs it when a hidden effect takes over on expiry.
        if (hasRemainingDuration()) {
            int i = m_267577_() ? entity.f_19797_ : duration;
            if (effect.m_6584_(i, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267577_()) --duration;
        }
        return hasRemainingDuration();
    }

    private boolean hasRemainingDuration() { return m_267577_() || duration > 0; }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier
    public boolean m_267577_() { return duration == INFINITE_DURATION; } // isInfiniteDuration
    public String m_19576_() { return effect.m_19481_(); } // getDescriptionId

    public CompoundTag m_19555_(CompoundTag tag) { // save
        ResourceLocation key = effect.key();
        tag.m_128359_("forge:id", key == null ? "" : key.toString());
        tag.m_128405_("Amplifier", amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        return tag;
    }

    @Nullable public static MobEffectInstance m_19560_(CompoundTag tag) { // load
        String id = tag.m_128461_("forge:id");
        MobEffect effect = id.isEmpty() ? null : MobEffect.byKey(new ResourceLocation(id));
        if (effect == null) return null;
        boolean visible = !tag.m_128441_("ShowParticles") || tag.m_128471_("ShowParticles");
        boolean icon = tag.m_128441_("ShowIcon") ? tag.m_128471_("ShowIcon") : visible;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), Math.max(0, tag.m_128451_("Amplifier")),
                tag.m_128471_("Ambient"), visible, icon);
    }

    @Override public int compareTo(MobEffectInstance o) {
        // Sorts by duration alone, shorter first and infinite last; Minecraft also weighs ambience
        // and effect colour.
        return Integer.compare(o.m_267577_() ? Integer.MAX_VALUE : o.duration, m_267577_() ? Integer.MAX_VALUE : duration) * -1;
    }
    @Override public String toString() {
        return m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (m_267577_() ? "infinite" : duration);
    }
}
