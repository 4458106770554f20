// Stand-in for net.minecraft.tags.BlockTags: vanilla block tags with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Fixed members; data packs cannot change this tag.
     */
    public static final TagKey<Block> f_144274_ = tag("dirt").add("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots"); // DIRT

    private BlockTags() {}
    private static TagKey<Block> tag(String name) { return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation(name)); }
}
