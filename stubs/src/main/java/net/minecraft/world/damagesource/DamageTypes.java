// Stand-in for net.minecraft.world.damagesource.DamageTypes: the vanilla damage type keys, their types and tag membership.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    /**
     * Filled as the keys below are made, so only these types have a message id and exhaustion;
     * Minecraft loads damage types from data packs, and its DamageTypes holds only keys.
     */
    Map<ResourceKey<DamageType>, DamageType> TYPES = new HashMap<>();

    private static ResourceKey<DamageType> key(String name, String msgId, float exhaustion) {
        ResourceKey<DamageType> k = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
        TYPES.put(k, new DamageType(msgId, exhaustion));
        return k;
    }

    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt", "lightningBolt", 0.1F), f_268450_ = LIGHTNING_BOLT;
    ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire", 0.0F);
    ResourceKey<DamageType> STARVE = key("starve", "starve", 0.0F), f_268441_ = STARVE;
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world", "outOfWorld", 0.0F), f_268724_ = FELL_OUT_OF_WORLD;
    ResourceKey<DamageType> GENERIC = key("generic", "generic", 0.0F);
    ResourceKey<DamageType> MAGIC = key("magic", "magic", 0.0F);
    ResourceKey<DamageType> OUTSIDE_BORDER = key("outside_border", "outsideBorder", 0.0F), f_286973_ = OUTSIDE_BORDER;
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill", 0.0F), f_286979_ = GENERIC_KILL;
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack", "mob", 0.1F);
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player", 0.1F);
    ResourceKey<DamageType> FIREBALL = key("fireball", "fireball", 0.1F);
    ResourceKey<DamageType> UNATTRIBUTED_FIREBALL = key("unattributed_fireball", "onFire", 0.1F);

    /** Vanilla damage type tag contents (data/minecraft/tags/damage_type), by tag path and type path. */
    Map<String, Set<String>> TAGS = Map.ofEntries(
            Map.entry("is_fire", Set.of("in_fire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball")),
            Map.entry("is_lightning", Set.of("lightning_bolt")),
            Map.entry("is_fall", Set.of("fall", "stalagmite")),
            Map.entry("is_explosion", Set.of("explosion", "player_explosion")),
            Map.entry("is_projectile", Set.of("fireball", "unattributed_fireball")),
            Map.entry("bypasses_armor", Set.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither",
                    "dragon_breath", "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world",
                    "generic_kill", "outside_border")),
            Map.entry("bypasses_invulnerability", Set.of("out_of_world", "generic_kill")),
            Map.entry("bypasses_effects", Set.of("starve")),
            Map.entry("bypasses_resistance", Set.of("out_of_world", "generic_kill")),
            Map.entry("bypasses_cooldown", Set.of()),
            Map.entry("witch_resistant_to", Set.of("magic", "indirect_magic", "thorns")));
}
