// Stand-in for net.minecraft.world.level.levelgen.structure.Structure: a structure kind, known by its id.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceLocation;

public class Structure {
    private final ResourceLocation id;

    public Structure(ResourceLocation id) { this.id = id; }
    public ResourceLocation id() { return id; }
}
