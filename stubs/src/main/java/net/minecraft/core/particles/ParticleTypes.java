// Stand-in for net.minecraft.core.particles.ParticleTypes: the vanilla particle types the mod names, registered under their ids.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = reg("block", new ParticleType<>(false) {}); // BLOCK

    private static <T extends ParticleType<?>> T reg(String id, T type) { ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", id), type); return type; }
}
