// Stand-in for net.minecraft.world.item.Items: the vanilla items the mod names (plus the block items of the stand-in blocks), registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /**
     * Vanilla makes air an AirItem rather than a plain BlockItem.
     */
    public static final Item f_41852_ = reg("air", new BlockItem(Blocks.f_50016_, new Item.Properties())); // AIR
    public static final Item f_42416_ = item("iron_ingot", 64), GOLD_INGOT = item("gold_ingot", 64), DIAMOND = item("diamond", 64);
    public static final Item f_42589_ = item("potion", 1), f_42736_ = item("splash_potion", 1), f_42739_ = item("lingering_potion", 1);
    public static final Item BEEF = food("beef", 3, 0.3F), f_42580_ = food("cooked_beef", 8, 0.8F), BREAD = food("bread", 5, 0.6F);
    public static final Item WOODEN_SWORD = sword("wooden", Tiers.WOOD), STONE_SWORD = sword("stone", Tiers.STONE), IRON_SWORD = sword("iron", Tiers.IRON),
            GOLDEN_SWORD = sword("golden", Tiers.GOLD), DIAMOND_SWORD = sword("diamond", Tiers.DIAMOND), NETHERITE_SWORD = sword("netherite", Tiers.NETHERITE);
    // the vanilla armour pieces (the ids name them)
    public static final Item f_42354_ = armor("turtle_helmet"), f_42407_ = armor("leather_helmet"), f_42408_ = armor("leather_chestplate"), f_42462_ = armor("leather_leggings");
    public static final Item f_42463_ = armor("leather_boots"), f_42464_ = armor("chainmail_helmet"), f_42465_ = armor("chainmail_chestplate"), f_42466_ = armor("chainmail_leggings");
    public static final Item f_42467_ = armor("chainmail_boots"), f_42468_ = armor("iron_helmet"), f_42469_ = armor("iron_chestplate"), f_42470_ = armor("iron_leggings");
    public static final Item f_42471_ = armor("iron_boots"), f_42472_ = armor("diamond_helmet"), f_42473_ = armor("diamond_chestplate"), f_42474_ = armor("diamond_leggings");
    public static final Item f_42475_ = armor("diamond_boots"), f_42476_ = armor("golden_helmet"), f_42477_ = armor("golden_chestplate"), f_42478_ = armor("golden_leggings");
    public static final Item f_42479_ = armor("golden_boots"), f_42480_ = armor("netherite_helmet"), f_42481_ = armor("netherite_chestplate"), f_42482_ = armor("netherite_leggings");
    public static final Item f_42483_ = armor("netherite_boots");

    static {
        // The block item of every stand-in block, under the block's id.
        for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            // Every other minecraft block that has no item yet gets a plain BlockItem. Vanilla
            // declares each block item itself and uses special kinds for some blocks, such as
            // beds, signs and double-high blocks.
            if (b != Blocks.f_50016_ && "minecraft".equals(id.m_135827_()) && !Item.f_41373_.containsKey(b)) reg(id.m_135815_(), new BlockItem(b, new Item.Properties()));
        }
    }

    private Items() {}

    private static Item item(String id, int stack) { return reg(id, new Item(new Item.Properties().m_41487_(stack))); }
    private static Item food(String id, int nutrition, float saturation) { return reg(id, new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_()))); }
    /**
     * Unlike vanilla, the netherite sword, and the netherite armour made in armor, are not made
     * fire resistant.
     */
    private static Item sword(String tier, Tier t) { return reg(tier + "_sword", new SwordItem(t, 3, -2.4F, new Item.Properties())); }
    /** An armour piece from its id: material from the prefix, piece from the suffix. */
    private static Item armor(String id) {
        int cut = id.lastIndexOf('_');
        ArmorMaterials m = switch (id.substring(0, cut)) { case "turtle" -> ArmorMaterials.TURTLE; case "leather" -> ArmorMaterials.LEATHER; case "chainmail" -> ArmorMaterials.CHAIN;
            case "iron" -> ArmorMaterials.IRON; case "diamond" -> ArmorMaterials.DIAMOND; case "golden" -> ArmorMaterials.GOLD; default -> ArmorMaterials.NETHERITE; };
        return reg(id, new ArmorItem(m, ArmorItem.Type.valueOf(id.substring(cut + 1).toUpperCase(java.util.Locale.ROOT)), new Item.Properties()));
    }
    private static Item reg(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item); return item; }
}
