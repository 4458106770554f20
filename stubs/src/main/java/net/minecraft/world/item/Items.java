// Stand-in for net.minecraft.world.item.Items: the vanilla items the mod names (plus the block items of the stand-in blocks), registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = reg("air", new AirItem(Blocks.f_50016_, new Item.Properties())); // AIR
    public static final Item AIR = f_41852_;
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties())); // IRON_INGOT
    public static final Item IRON_INGOT = f_42416_;
    public static final Item GOLD_INGOT = reg("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = reg("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = reg("emerald", new Item(new Item.Properties()));
    public static final Item STICK = reg("stick", new Item(new Item.Properties()));
    public static final Item BEEF = reg("beef", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(0.3F).m_38757_().m_38767_())));
    public static final Item f_42580_ = reg("cooked_beef", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.8F).m_38757_().m_38767_()))); // COOKED_BEEF
    public static final Item COOKED_BEEF = f_42580_;
    public static final Item BREAD = reg("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    public static final Item f_42589_ = reg("potion", new Item(new Item.Properties().m_41487_(1))); // POTION
    public static final Item POTION = f_42589_;
    public static final Item f_42736_ = reg("splash_potion", new Item(new Item.Properties().m_41487_(1))); // SPLASH_POTION
    public static final Item f_42739_ = reg("lingering_potion", new Item(new Item.Properties().m_41487_(1))); // LINGERING_POTION

    public static final Item WOODEN_SWORD = reg("wooden_sword", new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties()));
    public static final Item STONE_SWORD = reg("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties()));
    public static final Item IRON_SWORD = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item GOLDEN_SWORD = reg("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item DIAMOND_SWORD = reg("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item NETHERITE_SWORD = reg("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));

    public static final Item f_42354_ = armor("turtle_helmet", ArmorMaterials.TURTLE, ArmorItem.Type.HELMET); // TURTLE_HELMET
    public static final Item f_42407_ = armor("leather_helmet", ArmorMaterials.LEATHER, ArmorItem.Type.HELMET); // LEATHER_HELMET
    public static final Item f_42408_ = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE); // LEATHER_CHESTPLATE
    public static final Item f_42462_ = armor("leather_leggings", ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS); // LEATHER_LEGGINGS
    public static final Item f_42463_ = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS); // LEATHER_BOOTS
    public static final Item f_42464_ = armor("chainmail_helmet", ArmorMaterials.CHAIN, ArmorItem.Type.HELMET); // CHAINMAIL_HELMET
    public static final Item f_42465_ = armor("chainmail_chestplate", ArmorMaterials.CHAIN, ArmorItem.Type.CHESTPLATE); // CHAINMAIL_CHESTPLATE
    public static final Item f_42466_ = armor("chainmail_leggings", ArmorMaterials.CHAIN, ArmorItem.Type.LEGGINGS); // CHAINMAIL_LEGGINGS
    public static final Item f_42467_ = armor("chainmail_boots", ArmorMaterials.CHAIN, ArmorItem.Type.BOOTS); // CHAINMAIL_BOOTS
    public static final Item f_42468_ = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET); // IRON_HELMET
    public static final Item f_42469_ = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE); // IRON_CHESTPLATE
    public static final Item f_42470_ = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS); // IRON_LEGGINGS
    public static final Item f_42471_ = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS); // IRON_BOOTS
    public static final Item f_42472_ = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET); // DIAMOND_HELMET
    public static final Item f_42473_ = armor("diamond_chestplate", ArmorMaterials.DIAMOND, ArmorItem.Type.CHESTPLATE); // DIAMOND_CHESTPLATE
    public static final Item f_42474_ = armor("diamond_leggings", ArmorMaterials.DIAMOND, ArmorItem.Type.LEGGINGS); // DIAMOND_LEGGINGS
    public static final Item f_42475_ = armor("diamond_boots", ArmorMaterials.DIAMOND, ArmorItem.Type.BOOTS); // DIAMOND_BOOTS
    public static final Item f_42476_ = armor("golden_helmet", ArmorMaterials.GOLD, ArmorItem.Type.HELMET); // GOLDEN_HELMET
    public static final Item f_42477_ = armor("golden_chestplate", ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE); // GOLDEN_CHESTPLATE
    public static final Item f_42478_ = armor("golden_leggings", ArmorMaterials.GOLD, ArmorItem.Type.LEGGINGS); // GOLDEN_LEGGINGS
    public static final Item f_42479_ = armor("golden_boots", ArmorMaterials.GOLD, ArmorItem.Type.BOOTS); // GOLDEN_BOOTS
    public static final Item f_42480_ = armor("netherite_helmet", ArmorMaterials.NETHERITE, ArmorItem.Type.HELMET); // NETHERITE_HELMET
    public static final Item f_42481_ = armor("netherite_chestplate", ArmorMaterials.NETHERITE, ArmorItem.Type.CHESTPLATE); // NETHERITE_CHESTPLATE
    public static final Item f_42482_ = armor("netherite_leggings", ArmorMaterials.NETHERITE, ArmorItem.Type.LEGGINGS); // NETHERITE_LEGGINGS
    public static final Item f_42483_ = armor("netherite_boots", ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS); // NETHERITE_BOOTS

    static {
        // The block item of every stand-in block, under the block's id.
        for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (b != Blocks.f_50016_ && "minecraft".equals(id.m_135827_()) && !Item.f_41373_.containsKey(b)) reg(id.m_135815_(), new BlockItem(b, new Item.Properties()));
        }
    }

    private Items() {}

    /** Forces the vanilla items to exist and be registered. */
    public static void bootstrap() {}

    private static Item armor(String id, ArmorMaterial m, ArmorItem.Type t) { return reg(id, new ArmorItem(m, t, new Item.Properties())); }
    private static Item reg(String id, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item); return item; }

    /** The item of the air block: always an empty stack. */
    static final class AirItem extends BlockItem {
        AirItem(Block b, Item.Properties p) { super(b, p); }
    }
}
