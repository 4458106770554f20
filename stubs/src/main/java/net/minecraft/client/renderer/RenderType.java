// Stand-in for net.minecraft.client.renderer.RenderType: named render types (block layers, entity types for a texture).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");
    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType m_110463_() { return CUTOUT; } // cutout

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull " + texture); } // entityCutoutNoCull

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent " + texture); } // entityTranslucent

    @Override
    public String toString() { return name; }
}
