// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat: the named vertex formats.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("position_color"); // POSITION_COLOR

    private DefaultVertexFormat() {
    }
}
