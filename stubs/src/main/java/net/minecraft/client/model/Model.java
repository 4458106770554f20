// Stand-in for net.minecraft.client.model.Model: the base of the entity models (nothing is drawn, so the render type is not kept).
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    public Model(Function<ResourceLocation, RenderType> renderType) { }
}
