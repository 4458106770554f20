/*
 * Declares every item of the mod in one deferred register: pills, block items for the cauldron and
 * the herbs, three spawn eggs, a scroll and a sword. Block items and spawn eggs point into
 * ModBlocks and ModEntities, so those registers must also be attached to the mod event bus.
 * ModCreativeTabs then lists each of these entries.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.CommonSpiritualSwordItem;
import com.example.xianxia_cultivation.content.CultivationPillItem;
import com.example.xianxia_cultivation.content.GradeOneHerbBlockItem;
import com.example.xianxia_cultivation.content.QiFistScrollItem;
import com.example.xianxia_cultivation.content.QiUnlockingPillItem;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "xianxia_cultivation"
    );

    /**
     * Builds, written out inline, the same stack size of 16 and food chain that pillProperties()
     * returns; a change to pill food behaviour must be made in both places.
     */
    public static final RegistryObject<Item> QI_UNLOCKING_PILL = ITEMS.register(
            "qi_unlocking_pill",
            () -> new QiUnlockingPillItem(new Item.Properties()
                    .m_41487_(16)
                    .m_41489_(new FoodProperties.Builder()
                            .m_38765_()
                            .m_38760_(0)
                            .m_38758_(0.0F)
                            .m_38767_()))
    );

    /**
     * The three cultivation pills share one item class and differ only in the PillType passed in.
     */
    public static final RegistryObject<Item> PURE_CONDENSATION_PILL = ITEMS.register("pure_condensation_pill",
            () -> new CultivationPillItem(CultivationPillItem.PillType.PURE_CONDENSATION, pillProperties()));
    public static final RegistryObject<Item> BOILING_BLOOD_PILL = ITEMS.register("boiling_blood_pill",
            () -> new CultivationPillItem(CultivationPillItem.PillType.BOILING_BLOOD, pillProperties()));
    public static final RegistryObject<Item> SPIRITUAL_ECHO_PILL = ITEMS.register("spiritual_echo_pill",
            () -> new CultivationPillItem(CultivationPillItem.PillType.SPIRITUAL_ECHO, pillProperties()));
    /**
     * The block supplier calls get() when the item is registered, which works because Forge
     * registers blocks before items.
     */
    public static final RegistryObject<Item> ALCHEMY_CAULDRON = ITEMS.register("alchemy_cauldron",
            () -> new BlockItem(ModBlocks.ALCHEMY_CAULDRON.get(), new Item.Properties()));
    /**
     * Every herb block item uses GradeOneHerbBlockItem, including the lotus, root and orchid,
     * which carry no tier in their names.
     */
    public static final RegistryObject<Item> SPIRIT_HERB_TIER_1 = ITEMS.register("spirit_herb_tier_1",
            () -> new GradeOneHerbBlockItem(ModBlocks.SPIRIT_HERB_TIER_1.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPIRIT_HERB_TIER_2 = ITEMS.register("spirit_herb_tier_2",
            () -> new GradeOneHerbBlockItem(ModBlocks.SPIRIT_HERB_TIER_2.get(), new Item.Properties()));
    public static final RegistryObject<Item> SPIRIT_HERB_TIER_3 = ITEMS.register("spirit_herb_tier_3",
            () -> new GradeOneHerbBlockItem(ModBlocks.SPIRIT_HERB_TIER_3.get(), new Item.Properties()));
    public static final RegistryObject<Item> DEEP_ICE_LOTUS = ITEMS.register("deep_ice_lotus",
            () -> new GradeOneHerbBlockItem(ModBlocks.DEEP_ICE_LOTUS.get(), new Item.Properties()));
    public static final RegistryObject<Item> CRIMSON_VITAL_ROOT = ITEMS.register("crimson_vital_root",
            () -> new GradeOneHerbBlockItem(ModBlocks.CRIMSON_VITAL_ROOT.get(), new Item.Properties()));
    public static final RegistryObject<Item> ETHEREAL_WIND_ORCHID = ITEMS.register("ethereal_wind_orchid",
            () -> new GradeOneHerbBlockItem(ModBlocks.ETHEREAL_WIND_ORCHID.get(), new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the RegistryObject itself rather than its value, so the entity type
     * need not exist yet when the item is built; the two ints are the egg's base and spot colours.
     */
    public static final RegistryObject<Item> WANDERING_CULTIVATOR_SPAWN_EGG = ITEMS.register(
            "wandering_cultivator_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WANDERING_CULTIVATOR, 0x101010, 0x3B3B3B, new Item.Properties())
    );

    public static final RegistryObject<Item> ORTHODOX_CULTIVATOR_SPAWN_EGG = ITEMS.register(
            "orthodox_cultivator_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ORTHODOX_CULTIVATOR, 0xE8F4FF, 0x2E8BFF, new Item.Properties())
    );

    public static final RegistryObject<Item> DEMONIC_CULTIVATOR_SPAWN_EGG = ITEMS.register(
            "demonic_cultivator_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DEMONIC_CULTIVATOR, 0x160D1F, 0x9B2335, new Item.Properties())
    );

    public static final RegistryObject<Item> QI_FIST_SCROLL = ITEMS.register(
            "qi_fist_scroll",
            () -> new QiFistScrollItem(new Item.Properties().m_41487_(16))
    );

    /**
     * The registry path espada_espiritual_comum differs from the field name, and the path is the
     * item's id. The sword is built with Tiers.IRON and a stack size of 1.
     */
    public static final RegistryObject<Item> COMMON_SPIRITUAL_SWORD = ITEMS.register(
            "espada_espiritual_comum",
            () -> new CommonSpiritualSwordItem(Tiers.IRON, new Item.Properties().m_41487_(1))
    );

    private ModItems() {
    }

    /**
     * Returns a fresh Properties on each call, so the three pills never share one builder. Each
     * gets a stack size of 16 plus food data, with 0 passed to m_38760_ and 0.0F to m_38758_.
     */
    private static Item.Properties pillProperties() {
        return new Item.Properties()
                .m_41487_(16)
                .m_41489_(new FoodProperties.Builder()
                        .m_38765_()
                        .m_38760_(0)
                        .m_38758_(0.0F)
                        .m_38767_());
    }

    /**
     * Must be called with the mod event bus before the registry events fire, or none of these
     * items exist.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
