// Stand-in for net.minecraft.world.damagesource.DamageSource: a hit's damage type with its direct and causing entity.
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final DamageType type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 pos) {
        this.typeKey = typeKey;
        this.type = DamageTypes.TYPES.getOrDefault(typeKey, new DamageType(typeKey.m_135782_().m_135815_(), 0.0F));
        this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(typeKey, directEntity, causingEntity, null);
    }
    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity entity) { this(typeKey, entity, entity); }
    public DamageSource(ResourceKey<DamageType> typeKey) { this(typeKey, null, null); }

    /** The entity that caused the damage (a shooter, an attacker). */
    @Nullable public Entity m_7639_() { return causingEntity; } // getEntity
    /** The entity that hit directly (the arrow, the fireball, or the attacker itself). */
    @Nullable public Entity m_7640_() { return directEntity; } // getDirectEntity

    public boolean m_276093_(ResourceKey<DamageType> key) { return typeKey.equals(key); } // is(ResourceKey)
    public boolean m_269533_(TagKey<DamageType> tag) { return hasTag(tag.f_203868_().m_135815_()); } // is(TagKey)
    /** Tag membership by the tag's path (vanilla damage type tags). */
    public boolean hasTag(String tagPath) {
        Set<String> members = DamageTypes.TAGS.get(tagPath);
        return members != null && members.contains(typeKey.m_135782_().m_135815_());
    }

    public float m_19377_() { return type.exhaustion(); } // getFoodExhaustion
    public boolean m_19378_() { return causingEntity instanceof Player p && p.m_150110_().f_35937_; } // isCreativePlayer
    /** Vanilla scaling: hits by living non-player entities scale with difficulty. */
    public boolean m_7986_() { return causingEntity instanceof LivingEntity && !(causingEntity instanceof Player); } // scalesWithDifficulty

    /** The death message, e.g. "death.attack.mob" with the victim and the killer names. */
    public Component m_6157_(LivingEntity victim) { // getLocalizedDeathMessage
        String s = "death.attack." + type.msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        if (killer != null) return Component.m_237110_(s, victim.m_5446_(), killer.m_5446_());
        LivingEntity credit = victim.m_21232_();
        return credit != null ? Component.m_237110_(s + ".player", victim.m_5446_(), credit.m_5446_())
                : Component.m_237110_(s, victim.m_5446_());
    }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
