// Stand-in for Minecraft 1.20.1: the food values of an edible item.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean fastFood;

    private FoodProperties(int nutrition, float saturationModifier, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.fastFood = fastFood;
    }

    public int m_38744_() { return nutrition; }
    public float m_38745_() { return saturationModifier; }
    public boolean m_38747_() { return false; } // not modelled
    public boolean m_38748_() { return fastFood; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean fastFood;

        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /**
         * Ignored here, so m_38747_ stays false, while Minecraft's version lets the food be eaten
         * at full hunger.
         */
        public Builder m_38757_() { return this; } // not modelled

        public Builder m_38766_() {
            fastFood = true;
            return this;
        }

        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, fastFood); }
    }
}
