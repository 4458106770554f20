// Stand-in for net.minecraft.util.random.WeightedRandomList: a list of weighted entries (used by biome spawn lists).
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;

public class WeightedRandomList<E> {
    private final List<E> items;

    protected WeightedRandomList(List<? extends E> items) { this.items = new ArrayList<>(items); }

    public static <E> WeightedRandomList<E> m_146332_() { return new WeightedRandomList<>(List.of()); } // create (empty)
    public List<E> m_146338_() { return items; } // unwrap
    /** Adds an entry (the stand-in's way for a biome modifier to add a spawn). */
    public void add(E e) { items.add(e); }
}
