// Stand-in for net.minecraftforge.event.entity.player.ItemTooltipEvent: posted when an item's tooltip lines are built; listeners edit the list.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.jetbrains.annotations.Nullable;

public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    /** {@code list} is the live tooltip: the caller shows what it holds after the post. */
    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list, TooltipFlag flags) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
    }

    public ItemStack getItemStack() { return itemStack; }

    public List<Component> getToolTip() { return toolTip; }

    /** The player looking at the tooltip; may be null (e.g. during start-up search indexing). */
    @Override
    public @Nullable Player getEntity() { return super.getEntity(); }
}
