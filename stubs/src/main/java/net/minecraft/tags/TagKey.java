// Stand-in for net.minecraft.tags.TagKey: a named tag of a registry; the stand-in holds its members (ids) itself.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> TAGS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = ConcurrentHashMap.newKeySet();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    /** create: one shared instance per registry and name, so every creator sees the same members. */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) TAGS.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return m_203882_(registry, location); }

    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation f_203868_() { return location; } // location
    public ResourceLocation location() { return location; }

    /** Adds members by id ("oak_sapling" means minecraft:oak_sapling). */
    public TagKey<T> add(String... ids) { for (String id : ids) members.add(new ResourceLocation(id)); return this; }
    public TagKey<T> add(ResourceLocation id) { members.add(id); return this; }
    public boolean contains(ResourceLocation id) { return id != null && members.contains(id); }
    public boolean contains(ResourceKey<?> key) { return key != null && contains(key.m_135782_()); }
    public Set<ResourceLocation> members() { return members; }

    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
