// Stand-in for net.minecraft.client.gui.components.Button: a button that runs its OnPress; built with Button.Builder (Forge's Button(Builder) and build(Function)).
package net.minecraft.client.gui.components;

import java.util.function.Function;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final OnPress f_93717_;

    /**
     * Vanilla's constructor also takes a narration supplier, but this one has none, and the
     * builder offers no tooltip or narration settings.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    protected Button(Builder builder) { this(builder.x, builder.y, builder.width, builder.height, builder.message, builder.onPress); } // Forge: a button from its builder.

    @Override
    public void m_5691_() { f_93717_.onPress(this); }

    @Override
    protected void m_168797_(NarrationElementOutput output) { m_168802_(output); }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) { // pos
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) { // size
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) { return m_252794_(x, y).m_253046_(width, height); } // bounds

        public Button m_253136_() { return build(Button::new); } // build

        public Button build(Function<Builder, Button> builder) { return builder.apply(this); } // Forge: builds with the given constructor.
    }
}
