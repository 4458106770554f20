// Stand-in for com.mojang.blaze3d.platform.InputConstants: key types, keys and the raw key state the launcher sets.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.chat.Component;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean m_84830_(long window, int key) { return isKeyDown(window, key); } // isKeyDown

    public static boolean isKeyDown(long window, int key) { return DOWN.contains(key); } // The raw state of a key on the window, as the launcher set it.

    /** Host hook: a physical key goes down (true) or up. KeyboardHandler.keyPress calls it. */
    public static void setKeyDown(int key, boolean down) { if (down) DOWN.add(key); else DOWN.remove(key); }

    public enum Type {
        KEYSYM("key.keyboard");
        private final String prefix;
        private final Map<Integer, Key> map = new HashMap<>();

        Type(String prefix) { this.prefix = prefix; }

        public Key getOrCreate(int code) {
            Key key = map.get(code);
            if (key == null) map.put(code, key = new Key(prefix + "." + (code < 0 ? "unknown" : keyName(code)), code, prefix.length() + 1));
            return key;
        }
    }

    /** Plain name of a GLFW key code ("c", "left.alt"): GLFW's own name lookup is native and cannot run here. */
    static String keyName(int code) {
        if (code >= 65 && code <= 90 || code >= 48 && code <= 57) return String.valueOf((char) Character.toLowerCase(code));
        return switch (code) {
            case 32 -> "space"; case 256 -> "escape"; case 257 -> "enter"; case 258 -> "tab"; case 259 -> "backspace";
            case 340 -> "left.shift"; case 341 -> "left.control"; case 342 -> "left.alt"; case 344 -> "right.shift";
            case 345 -> "right.control"; case 346 -> "right.alt"; case 262 -> "right"; case 263 -> "left"; case 264 -> "down"; case 265 -> "up";
            default -> code >= 290 && code <= 314 ? "f" + (code - 289) : String.valueOf(code);
        };
    }

    public static final class Key {
        private final String name;
        private final int value;
        private final Component displayName;

        Key(String name, int value, int prefixLength) {
            this.name = name;
            this.value = value;
            StringBuilder b = new StringBuilder();
            for (String part : name.substring(prefixLength).split("\\.")) b.append(b.length() == 0 ? "" : " ").append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            this.displayName = Component.m_237113_(b.toString());
        }

        public int m_84873_() { return value; } // getValue

        /** getDisplayName: "C" for letters and digits, words for the other keys ("Left Alt"). */
        public Component m_84875_() { return displayName; }

        @Override
        public String toString() { return name; }
    }
}
