// Stand-in for net.minecraft.world.item.TooltipFlag: whether tooltips show advanced (F3+H) details.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false, false);
    Default ADVANCED = new Default(true, false);

    boolean m_7050_(); // isAdvanced
    default boolean isAdvanced() { return m_7050_(); }
    default boolean m_257552_() { return false; } // isCreative

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override public boolean m_7050_() { return advanced; }
        @Override public boolean m_257552_() { return creative; }
    }
}
