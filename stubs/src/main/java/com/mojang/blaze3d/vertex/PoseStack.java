// Stand-in for com.mojang.blaze3d.vertex.PoseStack: a real stack of joml pose matrices (GuiGraphics uses it to place recorded text).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.addLast(new Pose(new Matrix4f(stack.getLast().pose))); } // pushPose

    public void m_85849_() { // popPose
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.removeLast();
    }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); } // translate

    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); } // translate

    public void m_85841_(float x, float y, float z) { stack.getLast().pose.scale(x, y, z); } // scale

    public void m_252781_(Quaternionf rotation) { stack.getLast().pose.rotate(rotation); } // mulPose

    public Pose m_85850_() { return stack.getLast(); } // last

    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() { return pose; } // pose
    }
}
