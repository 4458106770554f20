// Stand-in for com.mojang.blaze3d.systems.RenderSystem: render state calls; nothing is drawn, so they do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

/**
 * Every call is empty, unlike Minecraft's RenderSystem, which changes render state.
 */
public final class RenderSystem {
    public static void enableBlend() { }

    public static void disableBlend() { }

    public static void defaultBlendFunc() { }

    public static void enableDepthTest() { }

    public static void disableDepthTest() { }

    public static void enableCull() { }

    public static void disableCull() { }

    public static void depthMask(boolean mask) { }

    public static void setShaderColor(float r, float g, float b, float a) { }

    public static void setShader(Supplier<ShaderInstance> shader) { }
}
