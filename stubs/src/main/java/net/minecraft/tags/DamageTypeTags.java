// Stand-in for net.minecraft.tags.DamageTypeTags: vanilla damage type tags with their vanilla members (damage type ids).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /**
     * Each tag's members below are fixed in code and read as minecraft ids, while the game fills
     * damage type tags from data packs that can add to them.
     */
    static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final TagKey<DamageType> f_268490_ = tag("bypasses_armor").add("on_fire", "in_wall", "cramming", "drown", "fly_into_wall",
            "generic", "wither", "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world",
            "generic_kill", "sonic_boom", "outside_border"); // BYPASSES_ARMOR
    public static final TagKey<DamageType> f_268738_ = tag("bypasses_invulnerability").add("out_of_world", "generic_kill"); // BYPASSES_INVULNERABILITY
    public static final TagKey<DamageType> f_268745_ = tag("is_fire").add("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"); // IS_FIRE

    private DamageTypeTags() {}
    private static TagKey<DamageType> tag(String name) { return TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation(name)); }
}
