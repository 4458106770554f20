// Stand-in for net.minecraft.util.FormattedCharSequence: one line of text ready to draw; here it just carries its plain string.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    /** The plain text of the sequence (the stand-in's replacement for accept(FormattedCharSink)). */
    String getText();

    static FormattedCharSequence forward(String text) {
        return () -> text;
    }

    static FormattedCharSequence composite(FormattedCharSequence... parts) {
        return () -> {
            StringBuilder b = new StringBuilder();
            for (FormattedCharSequence p : parts) b.append(p.getText());
            return b.toString();
        };
    }
}
