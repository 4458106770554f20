// Stand-in for net.minecraft.world.food.FoodProperties: nutrition, saturation and flags of a food item.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat, fastFood;

    FoodProperties(Builder b) {
        nutrition = b.nutrition; saturationModifier = b.saturationModifier;
        canAlwaysEat = b.canAlwaysEat; fastFood = b.fastFood;
    }

    public int m_38744_() { return nutrition; } // getNutrition
    public float m_38745_() { return saturationModifier; } // getSaturationModifier
    public boolean m_38747_() { return canAlwaysEat; } // canAlwaysEat
    /**
     * No builder method in this stub sets fastFood, so this is always false here, while vanilla's
     * builder has a fast() method that sets it.
     */
    public boolean m_38748_() { return fastFood; } // isFastFood

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat, fastFood;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition
        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod
        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat
        public FoodProperties m_38767_() { return new FoodProperties(this); } // build
    }
}
