// Stand-in for net.minecraft.world.item.TooltipFlag: whether tooltips show advanced (F3+H) details.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false);
    Default ADVANCED = new Default(true);

    boolean m_7050_(); // isAdvanced

    record Default(boolean advanced) implements TooltipFlag {
        @Override public boolean m_7050_() { return advanced; }
    }
}
