// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (skeleton; filled from the mod's calls).
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider {
}
