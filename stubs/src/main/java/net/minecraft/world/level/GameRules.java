// Stand-in for net.minecraft.world.level.GameRules: the game rules of a world (boolean and integer rules with their defaults), saved to NBT.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;

public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    public static final Key<BooleanValue> f_46134_ = bool("doMobSpawning", true); // RULE_DOMOBSPAWNING
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = f_46134_;
    public static final Key<BooleanValue> RULE_DAYLIGHT = bool("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = bool("doWeatherCycle", true);
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = bool("keepInventory", false);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = bool("mobGriefing", true);
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = bool("naturalRegeneration", true);
    public static final Key<BooleanValue> RULE_DOMOBLOOT = bool("doMobLoot", true);
    public static final Key<BooleanValue> RULE_SHOWDEATHMESSAGES = bool("showDeathMessages", true);
    public static final Key<IntegerValue> RULE_RANDOMTICKING = integer("randomTickSpeed", 3);

    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() { for (Key<?> k : KEYS.values()) rules.put(k, k.create()); }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean
    public boolean getBoolean(Key<BooleanValue> key) { return m_46207_(key); }
    public static Key<?> byName(String id) { return KEYS.get(id); }

    public CompoundTag m_46163_() { CompoundTag t = new CompoundTag(); rules.forEach((k, v) -> t.m_128359_(k.id, v.serialize())); return t; } // createTag
    public void loadFromTag(CompoundTag t) { rules.forEach((k, v) -> { if (t.m_128441_(k.id)) v.deserialize(t.m_128461_(k.id)); }); }

    private static Key<BooleanValue> bool(String id, boolean def) { return reg(new Key<>(id, () -> new BooleanValue(def))); }
    private static Key<IntegerValue> integer(String id, int def) { return reg(new Key<>(id, () -> new IntegerValue(def))); }
    private static <T extends Value<T>> Key<T> reg(Key<T> k) { KEYS.put(k.id, k); return k; }

    public static final class Key<T extends Value<T>> {
        final String id;
        private final java.util.function.Supplier<T> factory;

        Key(String id, java.util.function.Supplier<T> factory) { this.id = id; this.factory = factory; }

        T create() { return factory.get(); }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();
        public abstract void deserialize(String s);
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean v) { value = v; }
        public boolean m_46223_() { return value; } // get
        public boolean get() { return value; }
        public void set(boolean v, net.minecraft.server.MinecraftServer server) { value = v; }
        @Override public String serialize() { return Boolean.toString(value); }
        @Override public void deserialize(String s) { value = Boolean.parseBoolean(s); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int v) { value = v; }
        public int m_46288_() { return value; } // get
        public int get() { return value; }
        @Override public String serialize() { return Integer.toString(value); }
        @Override public void deserialize(String s) { try { value = Integer.parseInt(s); } catch (NumberFormatException ignored) {} }
    }
}
