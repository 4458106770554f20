// Stand-in for net.minecraft.client.model.geom.builders.CubeDeformation: how much a box grows on each side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F); // NONE
    final float grow;

    public CubeDeformation(float grow) { this.grow = grow; }
}
