// Stand-in for net.minecraft.client.KeyMapping: a named binding with its down state and queued clicks; all mappings are kept by name.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.put(name, this);
    }

    /** Host hook: all mappings by name, in creation order (vanilla ones from Options, then the mod's). */
    public static Map<String, KeyMapping> all() { return ALL; }

    /** Host hook: a mapping by its full name ("key.xianxia_cultivation.gather_qi") or its last part ("gather_qi"), else null. */
    public static KeyMapping find(String name) {
        KeyMapping exact = ALL.get(name);
        if (exact != null) return exact;
        for (KeyMapping m : ALL.values()) if (m.name.endsWith("." + name)) return m;
        return null;
    }

    /** click: a press of the key queues one click on every mapping bound to it. */
    public static void click(InputConstants.Key key) { for (KeyMapping m : ALL.values()) if (m.key == key) m.clickCount++; }

    public static void set(InputConstants.Key key, boolean down) { for (KeyMapping m : ALL.values()) if (m.key == key) m.isDown = down; } // set: the down state of every mapping bound to the key.

    /** releaseAll: as when a screen opens, every mapping is released and its queued clicks dropped. */
    public static void releaseAll() {
        for (KeyMapping m : ALL.values()) {
            m.clickCount = 0;
            m.isDown = false;
        }
    }

    public boolean m_90857_() { return isDown; } // isDown

    public boolean isDown() { return isDown; }

    public boolean m_90859_() { // consumeClick: true once per queued click
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public InputConstants.Key getKey() { return key; } // Forge's getKey: the bound key.

    public Component m_90863_() { return key.m_84875_(); } // getTranslatedKeyMessage: "C", "Left Alt"
}
