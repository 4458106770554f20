// Stand-in for net.minecraft.world.Containers: drops item stacks into the world as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}

    public static void m_19002_(Level level, BlockPos pos, Container c) { for (int i = 0; i < c.m_6643_(); i++) m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), c.m_8020_(i)); } // dropContents
    public static void m_19010_(Level level, BlockPos pos, NonNullList<ItemStack> stacks) { stacks.forEach(s -> m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), s)); } // dropContents
    /** dropItemStack: the whole stack as one item entity near the position. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.m_41620_(stack.m_41613_()));
        level.m_7967_(e);
    }
}
