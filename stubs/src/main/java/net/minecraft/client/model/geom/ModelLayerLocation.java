// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation: the name of a model layer (model id and layer).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation model;
    /**
     * Read only by equals, hashCode and toString; the game also has a getter.
     */
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public ResourceLocation m_171123_() { return model; } // getModel

    @Override
    public boolean equals(Object o) { return o instanceof ModelLayerLocation other && model.equals(other.model) && layer.equals(other.layer); }

    @Override
    public int hashCode() { return 31 * model.hashCode() + layer.hashCode(); }

    @Override
    public String toString() { return model + "#" + layer; }
}
