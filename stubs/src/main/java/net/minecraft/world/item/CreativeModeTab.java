// Stand-in for net.minecraft.world.item.CreativeModeTab: a creative tab (title and the stacks its generator lists).
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Builder b) {
        displayName = b.title; displayItemsGenerator = b.generator;
    }

    /** Forge: a builder for a tab placed by withTabsBefore/After. */
    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }

    /** buildContents: runs the generator and keeps the stacks it lists, in order. */
    public void buildContents(ItemDisplayParameters params) {
        displayItems.clear();
        displayItemsGenerator.m_257865_(params, new Output() {
            @Override public void m_246342_(ItemStack stack) { displayItems.add(stack); }
        });
    }
    /**
     * Unlike vanilla, which returns only what buildContents last produced, this stub builds an
     * empty list on demand, with permissions assumed.
     */
    public Collection<ItemStack> getDisplayItems() { if (displayItems.isEmpty()) buildContents(new ItemDisplayParameters(true)); return displayItems; }

    public static class Builder {
        private Component title = Component.m_237119_();
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component t) { title = t; return this; } // title
        /**
         * The icon supplier is dropped here, so a tab from this stub has no icon, unlike vanilla,
         * which keeps it.
         */
        public Builder m_257737_(Supplier<ItemStack> s) { return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; } // displayItems
        @SafeVarargs public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output); // accept
    }

    public interface Output {
        void m_246342_(ItemStack stack); // accept(stack)
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept(item)
    }
}
