// Stand-in for net.minecraft.client.renderer.RenderType: named render types (block layers, entity types for a texture).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid"), CUTOUT = new RenderType("cutout"), CUTOUT_MIPPED = new RenderType("cutout_mipped"), TRANSLUCENT = new RenderType("translucent");
    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType m_110451_() { return SOLID; } // solid

    public static RenderType m_110457_() { return CUTOUT_MIPPED; } // cutoutMipped

    public static RenderType m_110463_() { return CUTOUT; } // cutout

    public static RenderType m_110466_() { return TRANSLUCENT; } // translucent

    public static RenderType m_110446_(ResourceLocation texture) { return new RenderType("entity_cutout " + texture); } // entityCutout

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull " + texture); } // entityCutoutNoCull

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent " + texture); } // entityTranslucent

    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes " + texture); } // eyes

    @Override
    public String toString() { return name; }
}
