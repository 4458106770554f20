// Stand-in for net.minecraft.tags.ItemTags: vanilla item tags with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /**
     * Members are set here; Minecraft's tag keys hold none, data packs supply them.
     */
    public static final TagKey<Item> f_13180_ = tag("saplings").add("oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling", "dark_oak_sapling", "cherry_sapling", "mangrove_propagule", "azalea", "flowering_azalea"); // SAPLINGS
    public static final TagKey<Item> SWORDS = tag("swords").add("wooden_sword", "stone_sword", "iron_sword", "golden_sword", "diamond_sword", "netherite_sword");

    private ItemTags() {}
    public static TagKey<Item> tag(String name) { return TagKey.m_203882_(Registries.ITEM, new ResourceLocation(name)); }
}
