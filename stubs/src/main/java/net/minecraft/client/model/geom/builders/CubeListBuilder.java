// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder: the boxes of one part (texture offsets are not kept: no texture is drawn).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); } // create

    public CubeListBuilder m_171514_(int x, int y) { return this; } // texOffs

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) { return m_171488_(x, y, z, width, height, depth, CubeDeformation.f_171458_); } // addBox

    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation d) { // addBox (grown)
        cubes.add(new ModelPart.Cube(x - d.grow, y - d.grow, z - d.grow, x + width + d.grow, y + height + d.grow, z + depth + d.grow));
        return this;
    }

    public List<ModelPart.Cube> m_171557_() { return List.copyOf(cubes); } // getCubes
}
