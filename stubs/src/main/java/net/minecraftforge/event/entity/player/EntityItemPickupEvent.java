// Stand-in for net.minecraftforge.event.entity.player.EntityItemPickupEvent: posted when a player touches an item entity; cancel = not picked up.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

/** ALLOW picks the item up even if vanilla would not (e.g. pickup delay), DEFAULT lets vanilla decide. */
@Cancelable
public class EntityItemPickupEvent extends PlayerEvent {
    private final ItemEntity item;

    public EntityItemPickupEvent(Player player, ItemEntity item) {
        super(player);
        this.item = item;
    }

    public ItemEntity getItem() { return item; }
}
