// Stand-in for net.minecraft.tags.StructureTags: vanilla structure tags (the stand-in world has no structures).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    static final ResourceKey<Registry<Structure>> STRUCTURE = ResourceKey.m_135788_(new ResourceLocation("worldgen/structure"));
    /**
     * Unlike Minecraft's village tag, this one has no members.
     */
    public static final TagKey<Structure> f_215889_ = TagKey.m_203882_(STRUCTURE, new ResourceLocation("village")); // VILLAGE
    public static final TagKey<Structure> VILLAGE = f_215889_;

    private StructureTags() {}
}
