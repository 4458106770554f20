// Stand-in for net.minecraft.network.chat.FormattedText: text that can be measured and split into lines (Component is one).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
