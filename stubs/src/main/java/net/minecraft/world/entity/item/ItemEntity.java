// Stand-in for net.minecraft.world.entity.item.ItemEntity: a dropped stack that ages, despawns and is picked up by touching players (EntityItemPickupEvent, then PlayerEvent.ItemPickupEvent for what was taken).
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;

public class ItemEntity extends Entity {
    private static final int INFINITE_PICKUP_DELAY = 32767, LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay, health = 5;
    @Nullable private UUID target, thrower;
    public int lifespan = LIFETIME;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2D - 0.1D, 0.2D, level.f_46441_.m_188500_() * 0.2D - 0.1D);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        // lifespan stays at 6000 here, while Forge sets it from the stack's entity lifespan.
        m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32045_(ItemStack stack) { item = stack; } // setItem
    public void m_32010_(int ticks) { pickupDelay = ticks; } // setPickUpDelay
    public void m_32052_(@Nullable UUID uuid) { thrower = uuid; } // setThrower
    @Nullable public Entity m_19749_() { return thrower == null ? null : m_9236_().getPlayerByUUID(thrower); } // getOwner (only players throw here)

    @Override public Component m_7755_() { Component c = m_7770_(); return c != null ? c : item.m_41720_().m_7626_(item); } // getName
    @Override public boolean m_6097_() { return false; } // isAttackable

    @Override public void m_8119_() { // tick
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) --pickupDelay;
        if (age != -32768) ++age;
        // Expires without ItemExpireEvent, while Forge posts that event here and a listener can
        // extend the lifespan.
        if (!m_9236_().f_46443_ && age >= lifespan) m_146870_();
    }

    /** A player touches it: EntityItemPickupEvent (cancel keeps it; ALLOW takes it without inventory room), else into the inventory; a copy of what went in is posted as PlayerEvent.ItemPickupEvent. */
    public void m_6123_(Player player) { // playerTouch
        if (m_9236_().f_46443_ || pickupDelay > 0 || m_213877_()) return;
        EntityItemPickupEvent event = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        boolean allow = event.getResult() == Event.Result.ALLOW;
        int count = item.m_41613_();
        ItemStack taken = item.m_41777_();
        if ((target == null || lifespan - age <= 200 || target.equals(player.m_20148_())) && (allow || count <= 0 || player.m_150109_().m_36054_(item))) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, this, taken.m_255036_(count - item.m_41613_()))); // copyWithCount: what went in
            // ALLOW discards the entity here, while Forge keeps it unless the stack emptied and
            // also plays the pickup animation and counts the stat.
            if (item.m_41619_() || allow) m_146870_();
        }
    }

    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Vanilla also spares nether stars from explosions, but this stub does not.
        if (m_6673_(source) || m_9236_().f_46443_) return false;
        health = (int) (health - amount);
        if (health <= 0) m_146870_();
        return true;
    }
}
