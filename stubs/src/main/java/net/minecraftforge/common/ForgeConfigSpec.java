// Stand-in for net.minecraftforge.common.ForgeConfigSpec: typed config values kept in a night-config TOML file (defaults, ranges, correction).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = values;
        this.levelComments = levelComments;
        values.forEach(v -> v.spec = this);
    }

    /**
     * Loads the TOML file (created when missing), writes missing keys with their defaults and
     * comments, corrects invalid or out-of-range values, drops unknown keys, keeps the user's
     * valid values, and saves the file when anything changed.
     */
    public synchronized void load(Path path) {
        try {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (config != null) config.close();
        CommentedFileConfig file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        Set<List<String>> sections = new HashSet<>(levelComments.keySet());
        Set<List<String>> keys = new HashSet<>();
        for (ConfigValue<?> v : values) {
            keys.add(v.path);
            for (int i = 1; i < v.path.size(); i++) sections.add(v.path.subList(0, i));
        }
        int changes = prune(file, new ArrayList<>(), sections, keys);
        for (ConfigValue<?> v : values) {
            Object raw = file.get(v.path);
            if (raw == null || !v.validator.test(raw)) {
                file.set(v.path, raw == null ? v.storedDefault() : v.corrector.apply(raw));
                changes++;
            }
            changes += comment(file, v.path, v.fullComment());
            v.cached = null;
        }
        for (Map.Entry<List<String>, String> e : levelComments.entrySet())
            if (file.contains(e.getKey())) changes += comment(file, e.getKey(), e.getValue());
        config = file;
        if (changes > 0) file.save();
    }

    private static int prune(CommentedConfig cfg, List<String> prefix, Set<List<String>> sections, Set<List<String>> keys) {
        int n = 0;
        for (String key : new ArrayList<>(cfg.valueMap().keySet())) {
            List<String> path = new ArrayList<>(prefix);
            path.add(key);
            Object value = cfg.get(List.of(key));
            if (sections.contains(path) && value instanceof CommentedConfig sub) n += prune(sub, path, sections, keys);
            else if (!keys.contains(path) || value instanceof CommentedConfig) {
                cfg.remove(List.of(key));
                n++;
            }
        }
        return n;
    }

    private static int comment(CommentedConfig cfg, List<String> path, String comment) {
        if (comment == null || comment.equals(cfg.getComment(path))) return 0;
        cfg.setComment(path, comment);
        return 1;
    }

    /** Builds a spec: push/pop sections, comment the next entry, define values. */
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            return push(List.of(name.split("\\.")));
        }

        public Builder push(List<String> names) {
            path.addAll(names);
            if (comment != null) levelComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + path);
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            List<String> full = new ArrayList<>(path);
            full.addAll(List.of(value.name.split("\\.")));
            value.path = List.copyOf(full);
            value.comment = comment;
            comment = null;
            for (ConfigValue<?> v : values)
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Duplicate config key: " + value.path);
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(name, defaultValue, validator, null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(name, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(levelComments));
        }
    }

    /** One value; reads the loaded file (the default while no file is loaded, as Forge does in production). */
    public static class ConfigValue<T> implements Supplier<T> {
        final String name;
        final T defaultValue;
        final Predicate<Object> validator;
        final Function<Object, Object> corrector;
        List<String> path;
        String comment;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(String name, T defaultValue, Predicate<Object> validator, Function<Object, Object> corrector) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.corrector = corrector != null ? corrector : o -> store(defaultValue);
        }

        String fullComment() {
            return comment;
        }

        Object storedDefault() {
            return store(defaultValue);
        }

        /** The form written to the file. */
        Object store(T value) {
            return value;
        }

        /** The file's (valid) raw value as T. */
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        @Override
        public T get() {
            T c = cached;
            if (c != null) return c;
            // A null spec also gives the default here, whereas Forge's get fails a null check when
            // the spec has not been built.
            if (spec == null || spec.config == null) return defaultValue;
            Object raw = spec.config.get(path);
            c = raw == null || !validator.test(raw) ? defaultValue : convert(raw);
            cached = c;
            return c;
        }

        /**
         * With no file loaded, this stub only caches the value, whereas Forge's set fails a null
         * check on the missing config.
         */
        public void set(T value) {
            // Forge's config files autosave: a value set in game is written at once.
            if (spec != null && spec.config != null) {
                spec.config.set(path, store(value));
                spec.config.save();
            }
            cached = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) {
            super(name, defaultValue, o -> o instanceof Boolean, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final String range;

        IntValue(String name, int def, int min, int max) {
            super(name, def, o -> isWhole(o) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max,
                    o -> isWhole(o) ? (int) Math.max(min, Math.min(max, ((Number) o).longValue())) : def);
            // The range comment here is always "min ~ max", whereas Forge's integer range writes
            // "> min" when max is Integer.MAX_VALUE and "< max" when min is Integer.MIN_VALUE.
            range = min + " ~ " + max;
        }

        @Override
        String fullComment() {
            return (comment == null ? "" : comment + "\n") + "Range: " + range;
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final String range;

        DoubleValue(String name, double def, double min, double max) {
            super(name, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    o -> o instanceof Number n && !Double.isNaN(n.doubleValue()) ? Math.max(min, Math.min(max, n.doubleValue())) : def);
            range = min + " ~ " + max;
        }

        @Override
        String fullComment() {
            return (comment == null ? "" : comment + "\n") + "Range: " + range;
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    private static boolean isWhole(Object o) {
        return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte;
    }
}
