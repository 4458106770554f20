// Stand-in for net.minecraft.world.damagesource.DamageSources: factory of the vanilla damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Takes no registry access, unlike Minecraft's constructor, so types come from DamageTypes'
     * fixed map.
     */
    public DamageSources() {}

    /**
     * Every call makes a new source; Minecraft reuses one instance per entity-free source.
     */
    private static DamageSource of(ResourceKey<DamageType> k) { return new DamageSource(k); }
    private static DamageSource of(ResourceKey<DamageType> k, @Nullable Entity e) { return new DamageSource(k, e); }

    public DamageSource m_269548_() { return of(DamageTypes.LIGHTNING_BOLT); } // lightningBolt
    public DamageSource m_269549_() { return of(DamageTypes.ON_FIRE); } // onFire
    public DamageSource m_269064_() { return of(DamageTypes.STARVE); } // starve
    public DamageSource m_269341_() { return of(DamageTypes.FELL_OUT_OF_WORLD); } // fellOutOfWorld
    public DamageSource m_269264_() { return of(DamageTypes.GENERIC); } // generic
    public DamageSource m_269425_() { return of(DamageTypes.MAGIC); } // magic
    public DamageSource m_287172_() { return of(DamageTypes.GENERIC_KILL); } // genericKill
    public DamageSource m_269333_(LivingEntity mob) { return of(DamageTypes.MOB_ATTACK, mob); } // mobAttack
    public DamageSource m_269075_(Player player) { return of(DamageTypes.PLAYER_ATTACK, player); } // playerAttack
    public DamageSource m_269453_(Entity fireball, @Nullable Entity owner) { // fireball
        return owner == null ? new DamageSource(DamageTypes.UNATTRIBUTED_FIREBALL, fireball, fireball)
                : new DamageSource(DamageTypes.FIREBALL, fireball, owner);
    }

}
