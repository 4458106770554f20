// Stand-in for net.minecraft.network.chat.FormattedText: text that can be measured and split into lines (Component is one).
package net.minecraft.network.chat;

public interface FormattedText {
    FormattedText f_130760_ = () -> ""; // EMPTY

    String getString();

    static FormattedText m_130775_(String text) { // of
        return () -> text;
    }
}
