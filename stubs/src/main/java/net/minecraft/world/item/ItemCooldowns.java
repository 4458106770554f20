// Stand-in for net.minecraft.world.item.ItemCooldowns: a player's per-item cooldowns, counted in its ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, long[]> cooldowns = new HashMap<>(); // item -> {start, end}
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; } // isOnCooldown
    /** Remaining fraction of the cooldown: 1 when just started, 0 when over. */
    public float m_41521_(Item item, float partialTick) { // getCooldownPercent
        long[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }
    public void m_41518_() { ++tickCount; cooldowns.values().removeIf(c -> c[1] <= tickCount); } // tick
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new long[]{tickCount, tickCount + ticks}); } // addCooldown
}
