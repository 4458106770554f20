// Stand-in for net.minecraft.locale.Language: the en_us table read from assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static final String[] FILES = {"assets/minecraft/lang/en_us.json", "assets/xianxia_cultivation/lang/en_us.json"};
    private static volatile Language instance;
    private final Map<String, String> table;

    public Language(Map<String, String> table) {
        this.table = table;
    }

    public static Language getInstance() {
        Language l = instance;
        if (l == null) instance = l = load();
        return l;
    }

    private static Language load() {
        Map<String, String> table = new HashMap<>();
        try {
            ClassLoader loader = Language.class.getClassLoader();
            for (String file : FILES)
                for (URL url : Collections.list(loader.getResources(file)))
                    try (InputStream in = url.openStream()) {
                        // The text is stored exactly as written, whereas vanilla's loader rewrites
                        // numeric placeholders such as %d or %1$f to %s. Later files and resources
                        // replace earlier values for the same key.
                        table.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                    }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Language(table);
    }

    public String m_6834_(String key) { // getOrDefault
        return table.getOrDefault(key, key);
    }

    /** Parses a flat JSON object of string values. */
    static Map<String, String> parse(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        int[] pos = {skip(json, 0)};
        expect(json, pos, '{');
        while (true) {
            pos[0] = skip(json, pos[0]);
            if (json.charAt(pos[0]) == '}') break;
            String key = string(json, pos);
            expect(json, pos, ':');
            map.put(key, string(json, pos));
            pos[0] = skip(json, pos[0]);
            if (json.charAt(pos[0]) == ',') pos[0]++;
        }
        return map;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static void expect(String s, int[] pos, char c) {
        pos[0] = skip(s, pos[0]);
        if (s.charAt(pos[0]) != c) throw new IllegalArgumentException("Expected '" + c + "' at " + pos[0] + " in language file");
        pos[0]++;
    }

    private static String string(String s, int[] pos) {
        expect(s, pos, '"');
        StringBuilder b = new StringBuilder();
        for (int i = pos[0]; ; i++) {
            char c = s.charAt(i);
            if (c == '"') {
                pos[0] = i + 1;
                return b.toString();
            }
            if (c != '\\') {
                b.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                default -> b.append(e);
            }
        }
    }
}
