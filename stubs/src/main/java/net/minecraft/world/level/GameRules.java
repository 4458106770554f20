// Stand-in for net.minecraft.world.level.GameRules: the boolean game rules of a world with their vanilla defaults.
package net.minecraft.world.level;

import java.util.*;

public class GameRules {
    private static final List<Key<BooleanValue>> KEYS = new ArrayList<>();
    public static final Key<BooleanValue> f_46134_ = bool("doMobSpawning", true); // RULE_DOMOBSPAWNING
    public static final Key<BooleanValue> RULE_DAYLIGHT = bool("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = bool("keepInventory", false);
    public static final Key<BooleanValue> RULE_MOBGRIEFING = bool("mobGriefing", true);
    public static final Key<BooleanValue> RULE_NATURAL_REGENERATION = bool("naturalRegeneration", true);

    private final Map<Key<?>, BooleanValue> rules = new LinkedHashMap<>();

    public GameRules() { for (Key<BooleanValue> k : KEYS) rules.put(k, new BooleanValue(k.def)); }

    public boolean m_46207_(Key<BooleanValue> key) { return rules.get(key).value; } // getBoolean

    private static Key<BooleanValue> bool(String id, boolean def) { Key<BooleanValue> k = new Key<>(id, def); KEYS.add(k); return k; }

    public static final class Key<T> {
        final String id;
        final boolean def;

        Key(String id, boolean def) { this.id = id; this.def = def; }

        @Override public String toString() { return id; }
    }

    public static class BooleanValue {
        /**
         * The value is final and has no setter, so every rule keeps its default, unlike vanilla,
         * where rules can be changed, for example with /gamerule.
         */
        private final boolean value;

        BooleanValue(boolean v) { value = v; }
    }
}
