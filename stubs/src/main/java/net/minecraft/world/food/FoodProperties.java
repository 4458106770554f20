// Stand-in for net.minecraft.world.food.FoodProperties: nutrition, saturation and flags of a food item.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat, fastFood;
    private final List<Effect> effects;

    FoodProperties(Builder b) {
        nutrition = b.nutrition; saturationModifier = b.saturationModifier;
        canAlwaysEat = b.canAlwaysEat; fastFood = b.fastFood; effects = List.copyOf(b.effects);
    }

    public int m_38744_() { return nutrition; } // getNutrition
    public float m_38745_() { return saturationModifier; } // getSaturationModifier
    public boolean m_38747_() { return canAlwaysEat; } // canAlwaysEat
    public boolean m_38748_() { return fastFood; } // isFastFood
    /** One effect a food may give, with its probability (vanilla uses a Pair). */
    public record Effect(Supplier<MobEffectInstance> effect, float probability) {}
    public List<Effect> m_38749_() { return effects; } // getEffects

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat, fastFood;
        private final List<Effect> effects = new ArrayList<>();

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
