// Stand-in for net.minecraft.stats.Stat: one statistic (a type and its value); players count them.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    public Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    @Override public String toString() { return "stat." + type.getName() + ":" + value; }
}
