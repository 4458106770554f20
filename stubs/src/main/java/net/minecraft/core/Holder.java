// Stand-in for net.minecraft.core.Holder: a value with its registry key; answers is(key) and is(tag) from the tag's member set.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_(); // unwrapKey

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k.equals(key)).orElse(false); } // is(key)
    default boolean m_203656_(TagKey<T> tag) { return m_203543_().map(k -> tag.contains(k.m_135782_())).orElse(false); } // is(tag)
    default boolean is(TagKey<T> tag) { return m_203656_(tag); }


    /** A registered value with its key. */
    record Reference<T>(ResourceKey<T> key, T val) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    }
}
