// Stand-in for net.minecraft.util.FormattedCharSequence: one line of text ready to draw; here it just carries its plain string.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** The plain text of the sequence (the stand-in's replacement for accept(FormattedCharSink)). */
    String getText();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }
}
