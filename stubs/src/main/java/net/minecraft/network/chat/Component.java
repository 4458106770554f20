// Stand-in for net.minecraft.network.chat.Component: chat text (literal or translatable through the language table, with siblings).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    /** The full text: own contents (translated, arguments placed) followed by the siblings. */
    @Override
    String getString();

    MutableComponent m_6881_(); // copy

    default MutableComponent copy() {
        return m_6881_();
    }

    MutableComponent m_6879_(); // plainCopy

    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    static MutableComponent m_237115_(String key) { // translatable
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable with arguments
        return new MutableComponent(null, key, args);
    }

    static MutableComponent translatable(String key, Object... args) {
        return m_237110_(key, args);
    }

    static MutableComponent m_237119_() { // empty
        return m_237113_("");
    }
}
