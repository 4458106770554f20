// Stand-in for net.minecraft.world.entity.ai.attributes.RangedAttribute: an attribute clamped to [min, max]; the max is writable.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    public double f_22307_; // minValue
    public double f_22308_; // maxValue (writable, as Forge's access transformer allows)

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.f_22307_ = min; this.f_22308_ = max;
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min) throw new IllegalArgumentException("Default value cannot be lower than minimum value!");
        if (defaultValue > max) throw new IllegalArgumentException("Default value cannot be bigger than maximum value!");
    }

    public double m_147362_() { return f_22308_; } // getMaxValue
    @Override public double m_6740_(double value) { return Double.isNaN(value) ? f_22307_ : Math.max(f_22307_, Math.min(value, f_22308_)); }
}
