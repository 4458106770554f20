// Stand-in for net.minecraft.network.chat.MutableComponent: the one Component class; formatting is kept as data, not rendered.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Own contents only: the literal text, or the translation with its arguments placed. */
    public String contents() {
        if (key == null) return text;
        // Looked up and parsed on each call; vanilla caches the split template until the language
        // changes.
        String template = Language.getInstance().m_6834_(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(template, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2)) && "%%".equals(m.group())) {
                out.append('%');
                continue;
            }
            if (!"s".equals(m.group(2))) return template;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return template;
            Object arg = args[index];
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(template.substring(last)).toString();
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override
    public MutableComponent m_6879_() {
        return new MutableComponent(text, key, args);
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent c = m_6879_();
        c.siblings.addAll(siblings);
        c.formats.addAll(formats);
        return c;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(Component sibling) {
        return m_7220_(sibling);
    }

    public MutableComponent m_130946_(String literal) { // append(String)
        return m_7220_(Component.m_237113_(literal));
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        if (format == ChatFormatting.RESET) formats.clear();
        else {
            if (format.m_126664_()) formats.removeIf(ChatFormatting::m_126664_);
            formats.add(format);
        }
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return m_130940_(format);
    }

    public MutableComponent m_130944_(ChatFormatting... formats) { // withStyle(...)
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.siblings.equals(siblings) && c.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, siblings, formats) * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        // Plain text here; vanilla's toString gives a debug form such as literal{text}, followed
        // by style and siblings.
        return getString();
    }
}
