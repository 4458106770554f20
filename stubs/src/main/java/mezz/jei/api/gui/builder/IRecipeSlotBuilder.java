// Stand-in for mezz.jei.api.gui.builder.IRecipeSlotBuilder: fills a slot with item stacks and gives it a background.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack itemStack);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
