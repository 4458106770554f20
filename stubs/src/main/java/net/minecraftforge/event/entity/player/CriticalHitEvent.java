// Stand-in for net.minecraftforge.event.entity.player.CriticalHitEvent: decides whether a player's attack is a critical hit and its damage factor.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Result ALLOW forces a critical hit (damage times getDamageModifier()), DENY prevents it,
 * DEFAULT keeps vanilla's decision (isVanillaCritical()).
 */
public class CriticalHitEvent extends PlayerEvent {
    private float damageModifier;
    private final Entity target;
    private final boolean vanillaCritical;

    public CriticalHitEvent(Player player, Entity target, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.target = target;
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public Entity getTarget() { return target; }

    public float getDamageModifier() { return damageModifier; }

    public boolean isVanillaCritical() { return vanillaCritical; }

    /** Whether the hit ends up critical, after the listeners' result. */
    public boolean isCriticalHit() {
        Result r = getResult();
        return r == Result.ALLOW || (r == Result.DEFAULT && vanillaCritical);
    }
}
